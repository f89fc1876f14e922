/*
 * Supplies a single caption string on demand.
 */
package app.resources

interface Caption {
    fun getCaption(): String
}
