/*
 * Result code and optional message with at most one data entry.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class PaidServiceRekv(
    val kdResult: Int,
    val nmResult: String?,
    val vlData: VlData?
)
