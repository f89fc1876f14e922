/*
 * Declares the Retrofit calls for account-level data: account info, balance, tariff history,
 * privileges, payment address, payment and subscription status. All are form-encoded POSTs that
 * return an RxJava Single. The vldProxy calls name the backend operation in proxyquery and take
 * session plus vl_provider. The mock?query calls take only the session, except vldPayment. Account
 * info, pay address and privileges are returned as a raw JsonObject, so the caller does the
 * parsing.
 */
package ru.valledex.lkkomu.vld.data.api.service

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleMes

interface VldLkkApi {

    /**
     * Returns JsonObject rather than a model class, the same as getPrivilegeRaw.
     */
    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=LSInfo")
    @FormUrlEncoded
    fun getMesAccountInfoRaw(
        @Field("session", encoded = true) session: String,
        @Field("vl_provider", encoded = true) vlProvider: String
    ): Single<JsonObject>

    /**
     * The response is left as a JsonObject for the caller to read.
     */
    @POST("mock?query=VldPayAddress")
    @FormUrlEncoded
    fun getVldPayAddress(
        @Field("session", encoded = true) session: String
    ): Single<JsonObject>

    /**
     * All six fields are sent as unencoded strings. The caller must therefore format the amount in
     * sm_total and make every value valid in a form body.
     */
    @POST("mock?query=VldPayment")
    @FormUrlEncoded
    fun vldPayment(
        @Field("session", encoded = true) session: String,
        @Field("id_service", encoded = true) idService: String,
        @Field("kd_provider", encoded = true) kdProvider: String,
        @Field("sm_total", encoded = true) smTotal: String,
        @Field("nm_email", encoded = true) nmEmail: String,
        @Field("nn_phone", encoded = true) nnPhone: String
    ): Single<Example>

    /**
     * Like the other vldProxy calls, this one selects the account data by session and vl_provider.
     */
    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=CurrentBalance")
    @FormUrlEncoded
    fun mesBalance(
        @Field("session", encoded = true) session: String,
        @Field("vl_provider", encoded = true) vlProvider: String
    ): Single<MesOutput>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=TariffHistory")
    @FormUrlEncoded
    fun getMesTariffHistory(
        @Field("session", encoded = true) session: String,
        @Field("vl_provider", encoded = true) vlProvider: String
    ): Single<MesTariffHistoryExample>

    @POST("?query=vldProxy&plugin=vldProxy&proxyquery=GetPrivileges")
    @FormUrlEncoded
    fun getPrivilegeRaw(
        @Field("session", encoded = true) session: String,
        @Field("vl_provider", encoded = true) vlProvider: String
    ): Single<JsonObject>

    @POST("mock?query=GetVldPdSubscrStatus")
    @FormUrlEncoded
    fun getVldSubsProfile(
        @Field("session", encoded = true) session: String
    ): Single<SubscribeExampleMes>

}
