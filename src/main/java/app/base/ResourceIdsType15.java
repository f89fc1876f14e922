/*
 * Holds a single compile-time int constant, entry0, which is inlined wherever it is read.
 */
package app.base;

public final class ResourceIdsType15 {
    public static final int entry0 = 2131689472;
}
