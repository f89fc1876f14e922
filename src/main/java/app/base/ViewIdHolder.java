/*
 * Holds one view id, viewId, as a fixed compile-time int constant.
 */
package app.base;

public final class ViewIdHolder {
    public static final int viewId = 2131296262;
}
