/*
 * Declares a contract for an item that carries a text label and a Long timestamp.
 */
package app.di

interface LabelWithTimestamp {
    val timestamp: Long
    val label: String
}
