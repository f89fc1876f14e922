/*
 * Nullable result code and message, alongside the per-field ChkInfo flags.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class PaspDetailsFailed(
    val kdResult: Int?,
    val nmInfo: String?,
    val chkInfo: ChkInfo
)
