/*
 * Declares the Retrofit calls for meter data: listing meters, fetching indication counters,
 * calculating a new charge and saving indications. Each call is a form-encoded POST that returns
 * an RxJava Single, so nothing is sent until the Single is subscribed. Every call carries the
 * session field, and the map-based calls add whatever keys the caller puts into the map.
 */
package ru.valledex.lkkomu.vld.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.IndicationCounterResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample

interface VldCountersApi {

    /**
     * With encoded = true, Retrofit sends session and vl_provider exactly as given, without
     * percent-encoding. Callers must therefore pass values that are already valid in a form body.
     */
    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=Meters")
    @FormUrlEncoded
    fun getMesCounters(
        @Field("session", encoded = true) session: String,
        @Field("vl_provider", encoded = true) vlProvider: String
    ): Single<MesCountersExample>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=CalcCharge")
    @FormUrlEncoded
    fun getMesNewCharge(
        @Field("session", encoded = true) session: String,
        @FieldMap mesIndicationQuery: HashMap<String, String>
    ): Single<Example>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=IndicationCounter")
    @FormUrlEncoded
    fun getIndicationCounter(
        @Field("session", encoded = true) session: String,
        @Field("vl_provider", encoded = true) vlProvider: String
    ): Single<DataResponse<List<IndicationCounterResponse>>>

    @POST("?plugin=propagateVldInd&query=SaveIndications")
    @FormUrlEncoded
    fun saveMesIndication(
        @Field("session", encoded = true) session: String,
        @FieldMap mesIndicationQuery: HashMap<String, String>
    ): Single<Example>
}
