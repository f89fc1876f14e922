/*
 * A successful counter transaction result that carries its message text.
 */
package app.counter.transmission

data class MoeSuccessResult(val message: String) : CounterTransactionResult()
