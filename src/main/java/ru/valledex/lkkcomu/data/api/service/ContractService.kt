/*
 * Declares Retrofit endpoints for the user's contracts: listing, adding, deleting, reading a
 * balance and getting a payment link. Each is a form POST keyed by the session that returns a
 * Single; the interface keeps no state.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractPaymentLinkResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

interface ContractService {

    /**
     * Here no field is marked encoded, so Retrofit URL-encodes the session, e-mail, INN and
     * contract number. The reply's list is untyped (Any).
     */
    @FormUrlEncoded
    @POST("mock?query=AddContract")
    fun getAddContract(@Field("session") session: String, @Field("nm_email") email: String,
                       @Field("nn_inn") inn: String, @Field("nn_abn") contractNumber: String):
            Single<BaseResponse<List<Any>>>

    /**
     * A null id omits id_service from the body.
     */
    @FormUrlEncoded
    @POST("mock?query=GetContractBalance")
    fun getContractBalance(@Field("session", encoded = true) session: String,
                           @Field("id_service") id: Int?):
            Single<BaseResponse<List<GetContractBalanceResponse>>>

    @FormUrlEncoded
    @POST("mock?query=ContractList")
    fun getContractList(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<Contract>>>

    /**
     * The session is URL-encoded by Retrofit here, and a null idService omits id_service.
     */
    @FormUrlEncoded
    @POST("mock?query=GetContractPayLink")
    fun getContractPayLink(@Field("session") session: String,
                           @Field("id_service") idService: Int?):
            Single<BaseResponse<List<GetContractPaymentLinkResponse>>>

    /**
     * Returns BaseResponse<Any> instead of a list, unlike the other methods here. A null idService
     * omits id_service.
     */
    @FormUrlEncoded
    @POST("mock?query=DelContract")
    fun getDelContract(@Field("session") session: String,
                       @Field("id_service") idService: Int?):
            Single<BaseResponse<Any>>

}
