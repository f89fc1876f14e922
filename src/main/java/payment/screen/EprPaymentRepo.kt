/*
 * Declares the data source behind EPR checks and pay links. EprPaymentInteractorImpl adds the IO
 * scheduler around each call.
 */
package payment.screen

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.PaymentDataEpr

interface EprPaymentRepo {
    fun getCheckEprPay(idService: Int): Single<CheckEprPayResponse>
    fun getPayLinkWithEPR(paymentData: PaymentDataEpr): Single<PaymentVData>
}
