/*
 * Outcome with message and charge; both Int fields default to null.
 */
package app.counter.transmission

data class MesChargeNeedToAgree(val resultMessage: String, val smCharge: Float, val prCorrect: Int?=null, val prCorrReqAvail: Int?=null) : CounterTransactionResult()
