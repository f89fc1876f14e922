/*
 * Passes each statistics query map unchanged to VldStatsApi. Calls whose responses are envelope
 * lists go through BaseResponse.fetchResult and are mapped to domain items. The other calls return
 * the response types just as the API yields them. The unsupported queries make no request and fail
 * when subscribed.
 */
package app.data.repository

import app.catalog.mapper.toMesBillsData
import app.statistics.mapper.toStatsMesPayedItem
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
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
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkomu.vld.data.api.service.VldStatsApi

/**
 * Statistics over VldStatsApi. The VLD backend serves MES statistics only, so the MOE and TKO
 * queries fail with UnsupportedOperationException.
 */
class StatsRepositoryImpl(private val statsApi: VldStatsApi) : StatsRepository {

    /**
     * Keeps only the first item. An empty result list fails with NoSuchElementException from
     * first().
     */
    override fun getMesIsCommunal(isCommunalQuery: HashMap<String, String>): Single<MesIsCommunalItem> =
        statsApi.getIsCommunal(isCommunalQuery)
            .compose(BaseResponse.fetchResult())
            .map { it.first() }

    /**
     * Maps each row with toStatsMesPayedItem and keeps the order. An empty list stays empty.
     */
    override fun getMesPaymentStats(mesStatsQuery: HashMap<String, String>): Single<List<StatsMesPayedItem>> =
        statsApi.getMesPaymentStats(mesStatsQuery)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { it.toStatsMesPayedItem() } }

    /**
     * The whole response object is returned, and its success flag is left for the caller to read.
     */
    override fun getMesChargedStats(mesStatsQuery: HashMap<String, String>): Single<ChargedMesExample> =
        statsApi.getMesChargedStats(mesStatsQuery)

    /**
     * No envelope unwrapping here, unlike getMesInvoice.
     */
    override fun getMesIndications(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample> =
        statsApi.getMesIndications(mesStatsQuery)

    /**
     * Rows are mapped with toMesBillsData in server order.
     */
    override fun getMesInvoice(simpleStatsQuery: HashMap<String, String>): Single<List<MesBillsData>> =
        statsApi.getMesInvoice(simpleStatsQuery)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { it.toMesBillsData() } }

    /**
     * Returned as the API yields it.
     */
    override fun getMesConsumptionStats(getMesConsumptionStatsQuery: HashMap<String, String>): Single<MesConsumptionStatsExample> =
        statsApi.getMesConsumptionStats(getMesConsumptionStatsQuery)

    /**
     * Fails with UnsupportedOperationException, and the query map is ignored. The same holds for
     * the MOE and TKO methods below.
     */
    override fun getMoePaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentMoeExample> =
        unsupported("MOE payments")

    override fun getMoeChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedMoeExample> =
        unsupported("MOE charges")

    override fun getMoeIndications(simpleStatsQuery: HashMap<String, String>): Single<MoeIndicationsExample> =
        unsupported("MOE indications")

    override fun getTkoPaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentTkoExample> =
        unsupported("TKO payments")

    override fun getTkoChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedTkoExample> =
        unsupported("TKO charges")

    /**
     * Same shape as getMesIndications, but goes through getMesIndicationsCom.
     */
    override fun getMesIndicationsCom(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample> =
        statsApi.getMesIndicationsCom(mesStatsQuery)

    /**
     * Generic so that one helper fits every return type. For example, "MOE payments" gives the
     * message "MOE payments are not served by the VLD backend".
     */
    private fun <T> unsupported(what: String): Single<T> =
        Single.error(UnsupportedOperationException("$what are not served by the VLD backend"))
}
