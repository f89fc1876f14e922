package ru.valledex.lkkcomu.domain.entity.bills_indications_details

/**
 * Same fields as the common row; MesBillsData holds these in lists of lists.
 */
data class MesBillsHistoryDataDetail(
    val nmValue: String,
    val vlValue: Float,
    val nmMu: String,
    val vlPrecision: Int,
    val nmFormat: String
)
