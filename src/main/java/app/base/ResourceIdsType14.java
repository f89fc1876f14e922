/*
 * Holds a single compile-time int constant, entry3, which is copied into any class that reads it.
 */
package app.base;

public final class ResourceIdsType14 {
    public static final int entry3 = 2131623939;
}
