/*
 * Reads and answers overpayment notices of a contract. The notices are fetched by the numeric
 * id_contract, while the confirmation is sent by the contract number as a string. Both calls post
 * pre-encoded fields to the mock endpoint.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPayResponse

interface NotifyKsgOverPayApi {

    /**
     * Notices of one contract id, wrapped in BaseResponse. setOverPayNotice below takes
     * nn_contract, not this numeric id.
     */
    @FormUrlEncoded
    @POST("mock?query=GetKsgOverPayNotice")
    fun getOverPayNotices(@Field("session", encoded = true) session: String,
                          @Field("id_contract", encoded = true) contractId: Int
    ): Single<BaseResponse<List<NotifyKsgOverPayResponse>>>

    /**
     * pr_confirm 1 confirms the overpayment of the contract number, 0 cancels the confirmation.
     */
    @FormUrlEncoded
    @POST("mock?query=SetKsgOverPayNotice")
    fun setOverPayNotice(@Field("session", encoded = true) session: String,
                         @Field("nn_contract", encoded = true) number: String,
                         @Field("pr_confirm", encoded = true) confirm: Int
    ): Completable
}
