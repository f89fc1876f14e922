/*
 * A counter transaction result that carries a toast message to show.
 */
package app.counter.transmission

data class CounterToastEvent(val message: String) : CounterTransactionResult()
