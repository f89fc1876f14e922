/*
 * Holds one billing period's correction id, optional total, and common and nested detail rows.
 */
package ru.valledex.lkkcomu.domain.entity.bills_indications_details

import app.balance.period.DateHolder
import app.di.Optional

data class MesBillsData(
    val idKorr: Int,
    val dtPeriod: String,
    val smTotal: Optional<Float>,
    val dataCommon: List<MesBillsHistoryDataCommon>,
    val dataDetail: List<List<MesBillsHistoryDataDetail>>,
): DateHolder {
    /**
     * Returns the period string unchanged, with no parsing.
     */
    override fun date() = dtPeriod
}
