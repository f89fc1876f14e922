/*
 * Result code, optional message and an optional list of data entries.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

data class PaidServiceHistory(
    val kdResult: Int,
    val nmResult: String?,
    val vlData: List<VlData>?,
)
