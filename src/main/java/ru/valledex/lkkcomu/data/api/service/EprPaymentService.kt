/*
 * Retrofit calls for EPR payment: a check for one service and a pay link built from payment data.
 * Both post form fields to the mock endpoint, choose the operation by query and wrap their result
 * list in BaseResponse.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse

interface EprPaymentService {

    @POST("mock?query=GetCheckEprPay")
    @FormUrlEncoded
    fun getCheckEprPay(@Field("session", encoded = true) session: String,
                       @Field("id_service", encoded = true) idService: Int): Single<BaseResponse<List<CheckEprPayResponse>>>

    /**
     * vl_payment_data is sent as given, so the caller must URL-encode the payment data string
     * before this call.
     */
    @POST("mock?query=GetPayLinkWithEPR")
    @FormUrlEncoded
    fun getPayLinkWithEPR(@Field("session", encoded = true) session: String,
                          @Field("vl_payment_data", encoded = true) paymentData: String): Single<BaseResponse<List<PaymentVData>>>
}
