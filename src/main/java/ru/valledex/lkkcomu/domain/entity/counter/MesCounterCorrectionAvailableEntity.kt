/*
 * Holds counter-correction availability data and decides whether a new correction request may be
 * made.
 */
package ru.valledex.lkkcomu.domain.entity.counter

data class MesCounterCorrectionAvailableEntity(
    val nnLs: String?,
    val stsMsg: String?,
    val kdError: Int?,
    val fncEnabled: Boolean?,
    val rqAvailable: Boolean?,
    val idContact: Long?,
    val dtRequest: String?,
    var auxParam: Int,
    var dateStart: Int = 0,
    var dateEnd: Int = 0,
    var countersPeriodEnabled: Boolean = false
) {
    /**
     * Null flags fail the checks, kdError must be exactly 0, and an existing request blocks a new
     * one.
     */
    fun canApplyForCorrection(): Boolean =
        countersPeriodEnabled &&
                fncEnabled == true &&
                !hasActualRequest() &&
                rqAvailable == true &&
                kdError?.compareTo(0) == 0

    fun hasActualRequest(): Boolean = idContact != null && dtRequest != null
}
