/*
 * A successful counter transaction result that carries its message text.
 */
package app.counter.transmission

data class MesSuccessResult(val message: String) : CounterTransactionResult()
