/*
 * Converts MES bill responses, whose fields may all be null, into domain bill data by substituting
 * defaults: -1 for idKorr, an empty string for text, zero for numbers, and empty lists for missing
 * collections.
 */
package app.catalog.mapper

import app.di.wrap
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataCommon
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataDetail
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsDataResponse
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsHistoryDataCommonResponse
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsHistoryDataDetailResponse

/**
 * dataDetail is a list of lists and keeps that nesting, so [[a, b], [c]] becomes two lists of two
 * and one details; smTotal goes through wrap rather than a default.
 */
internal fun MesBillsDataResponse.toMesBillsData(): MesBillsData = MesBillsData(
    idKorr ?: -1,
    dtPeriod ?: "",
    smTotal.wrap(),
    dataCommon?.map { it.toHistoryCommon() } ?: emptyList(),
    dataDetail?.map { list -> list.map { it.toHistoryDetail() } } ?: emptyList()
)

/**
 * Detail and common entries get identical field-by-field defaults, so a change to one mapping
 * usually belongs in both.
 */
internal fun MesBillsHistoryDataDetailResponse.toHistoryDetail(): MesBillsHistoryDataDetail = MesBillsHistoryDataDetail(
    nmValue ?: "",
    vlValue ?: 0F,
    nmMu ?: "",
    vlPrecision ?: 0,
    nmFormat ?: ""
)

internal fun MesBillsHistoryDataCommonResponse.toHistoryCommon(): MesBillsHistoryDataCommon = MesBillsHistoryDataCommon(
    nmValue ?: "",
    vlValue ?: 0F,
    nmMu ?: "",
    vlPrecision ?: 0,
    nmFormat ?: ""
)
