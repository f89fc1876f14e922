/*
 * Holds a single compile-time int constant, entry1, which is inlined wherever it is read.
 */
package app.base;

public final class ResourceIdsType16 {
    public static final int entry1 = 2131755009;
}
