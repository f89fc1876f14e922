/*
 * Data-free singleton outcome, matched with is or compared by identity.
 */
package app.counter.transmission

object EmptyCounterResult : CounterTransactionResult()
