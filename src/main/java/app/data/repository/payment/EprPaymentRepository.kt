/*
 * Fetches EPR payment data from EprPaymentService and passes the session label from
 * sessionProvider with each request. Both calls run the response through
 * BaseResponse.fetchResult() and keep only the first element of the unwrapped result.
 */
package app.data.repository.payment

import app.di.Labeled
import payment.screen.EprPaymentRepo
import com.google.gson.GsonBuilder
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.PaymentDataEpr
import ru.valledex.lkkcomu.data.api.service.EprPaymentService

class EprPaymentRepository(
    private val sessionProvider: Labeled,
    private val eprPaymentService: EprPaymentService
) : EprPaymentRepo {

    private val gsonPretty = GsonBuilder().setPrettyPrinting().create()

    override fun getCheckEprPay(idService: Int): Single<CheckEprPayResponse> {
        return eprPaymentService.getCheckEprPay(sessionProvider.label(), idService)
            .compose(BaseResponse.fetchResult())
            .map { it.first() }
    }

    /**
     * The single PaymentDataEpr is wrapped in a one-element list and sent as pretty-printed JSON
     * text, so the service receives a JSON array string rather than a JSON object.
     */
    override fun getPayLinkWithEPR(paymentData: PaymentDataEpr): Single<PaymentVData> {
        val jsonPaymentData = mutableListOf<PaymentDataEpr>()
            .apply { add(paymentData) }
            .let { gsonPretty.toJson(it) }

        return eprPaymentService.getPayLinkWithEPR(sessionProvider.label(), jsonPaymentData)
            .compose(BaseResponse.fetchResult())
            .map { it.first() }
    }
}
