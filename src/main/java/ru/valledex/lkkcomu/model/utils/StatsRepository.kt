/*
 * Declares a statistics source where every call returns an RxJava Single, which emits one result
 * or one error. Each method takes a HashMap of String query parameters, the same shape
 * QueryMapper.toHashMap produces, and the methods are grouped under MES, MOE and TKO comments.
 * Most return raw Gson models, while the MES payment and invoice calls return lists of domain
 * entities instead.
 */
package ru.valledex.lkkcomu.model.utils

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.MesIsCommunalItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

interface StatsRepository {

    /**
     * Stands outside the grouped sections; the emitted model's isCommunal may itself be null.
     */
    fun getMesIsCommunal(isCommunalQuery: HashMap<String, String>): Single<MesIsCommunalItem>

    // MES
    /**
     * Payments.
     */
    fun getMesPaymentStats(mesStatsQuery: HashMap<String, String>): Single<List<StatsMesPayedItem>>

    /**
     * Charged.
     */
    fun getMesChargedStats(mesStatsQuery: HashMap<String, String>): Single<ChargedMesExample>

    /**
     * Returns the same MesIndicationsExample type as getMesIndicationsCom at the end of this
     * interface.
     */
    fun getMesIndications(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample>

    /**
     * Emits domain MesBillsData objects rather than a response envelope.
     */
    fun getMesInvoice(simpleStatsQuery: HashMap<String, String>): Single<List<MesBillsData>>

    /**
     * The emitted envelope's data, metaData, success and total may each be null, so subscribers
     * must check them before use.
     */
    fun getMesConsumptionStats(getMesConsumptionStatsQuery: HashMap<String, String>): Single<MesConsumptionStatsExample>

    // MOE
    /**
     * Payments.
     */
    fun getMoePaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentMoeExample>

    /**
     * Charged.
     */
    fun getMoeChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedMoeExample>

    /**
     * MOE indications come back as their own MoeIndicationsExample type, not the MES one.
     */
    fun getMoeIndications(simpleStatsQuery: HashMap<String, String>): Single<MoeIndicationsExample>

    // TKO
    /**
     * Payments.
     */
    fun getTkoPaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentTkoExample>

    /**
     * Charged.
     */
    fun getTkoChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedTkoExample>

    // MES_COM
    fun getMesIndicationsCom(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample>

}
