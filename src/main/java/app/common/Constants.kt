/*
 * Holds app-wide values in a Kotlin object; the array is created once and shared by every reader.
 */
package app.common

object Constants {
    // Codes 0 and 1000 both mean success.
    val KD_RESULT_SUCCESS_ORDER = arrayOf(0, 1000)
}
