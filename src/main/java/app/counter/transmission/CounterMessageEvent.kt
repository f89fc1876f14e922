/*
 * A counter transaction result that carries a message to show.
 */
package app.counter.transmission

data class CounterMessageEvent(val message: String) : CounterTransactionResult()
