/*
 * Declares the two form-encoded POSTs used after a payment redirect. One fetches the back URL for
 * a payment id, and the other sets the payment status. Both return an RxJava Single of a
 * BaseResponse that wraps a list of SimplePaymentRedirectResponse.
 */
package ru.valledex.lkkomu.vld.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.payment.SimplePaymentRedirectResponse

interface VldPaymentRedirectService {

    @POST("mock?query=VldBackUrl")
    @FormUrlEncoded
    fun vldBackUrl(
        @Field("session", encoded = true) session: String,
        @Field("id_payment", encoded = true) idPayment: String
    ): Single<BaseResponse<List<SimplePaymentRedirectResponse>>>

    /**
     * The act field carries the action. The params map adds any further fields, which are sent
     * with default encoding.
     */
    @POST("mock?query=SetEprPayStatus")
    @FormUrlEncoded
    fun getSetEprPayStatus(
        @Field("session", encoded = true) session: String,
        @Field("act", encoded = true) action: String,
        @FieldMap params: HashMap<String, String>
    ): Single<BaseResponse<List<SimplePaymentRedirectResponse>>>

}
