/*
 * Declares a single method that supplies a date as a string.
 */
package app.balance.period

interface DateHolder {
    fun date(): String
}
