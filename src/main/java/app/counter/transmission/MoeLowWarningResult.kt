/*
 * Outcome holding the last indication; the var field is mutable.
 */
package app.counter.transmission

data class MoeLowWarningResult(var lastIndication: Int) : CounterTransactionResult()
