/*
 * Error or placeholder image for Glide: a drawable resource ID, or none.
 */
package app.core.util

sealed class GlideHolder {
    class Res(val resId: Int) : GlideHolder()
    object Empty: GlideHolder()
}
