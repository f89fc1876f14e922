/*
 * Declares the Retrofit calls for statistics and history through the vldProxy plugin: communal
 * flag, charges, consumption, payments, indications (plain and Com) and invoices. Unlike the other
 * services, none of these calls takes a separate session field. Each call sends only the map
 * passed in, so the caller must put the session and any filters into it. Each call returns an
 * RxJava Single of either a BaseResponse list or a model class.
 */
package ru.valledex.lkkomu.vld.data.api.service

import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsDataResponse
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.MesIsCommunalItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.StatsMesPayedItemResponse
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample

interface VldStatsApi {

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=IsCommunal")
    @FormUrlEncoded
    fun getIsCommunal(
        @FieldMap mesIsCommunalQuery: HashMap<String, String>
    ): Single<BaseResponse<List<MesIsCommunalItem>>>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=Bills")
    @FormUrlEncoded
    fun getMesChargedStats(
        @FieldMap mesChargedStatsQuery: HashMap<String, String>
    ): Single<ChargedMesExample>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=Statistics")
    @FormUrlEncoded
    fun getMesConsumptionStats(
        @FieldMap moeStatisticsStatsQuery: HashMap<String, String>
    ): Single<MesConsumptionStatsExample>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=Pays")
    @FormUrlEncoded
    fun getMesPaymentStats(
        @FieldMap mesPaymentStatsQuery: HashMap<String, String>
    ): Single<BaseResponse<List<StatsMesPayedItemResponse>>>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=Indications")
    @FormUrlEncoded
    fun getMesIndications(
        @FieldMap mesIndicationsQuery: HashMap<String, String>
    ): Single<MesIndicationsExample>

    /**
     * This takes the same request map and returns the same type as getMesIndications; only the
     * proxyquery differs.
     */
    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=IndicationsCom")
    @FormUrlEncoded
    fun getMesIndicationsCom(
        @FieldMap mesIndicationsQuery: HashMap<String, String>
    ): Single<MesIndicationsExample>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=Invoice")
    @FormUrlEncoded
    fun getMesInvoice(
        @FieldMap simpleStatsQuery: HashMap<String, String>
    ): Single<BaseResponse<List<MesBillsDataResponse>>>

}
