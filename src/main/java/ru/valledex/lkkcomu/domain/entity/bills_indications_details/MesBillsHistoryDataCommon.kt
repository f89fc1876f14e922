package ru.valledex.lkkcomu.domain.entity.bills_indications_details

/**
 * One named value with its unit, precision and format string.
 */
data class MesBillsHistoryDataCommon(
    val nmValue: String,
    val vlValue: Float,
    val nmMu: String,
    val vlPrecision: Int,
    val nmFormat: String
)
