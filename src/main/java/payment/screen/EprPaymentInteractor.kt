/*
 * Declares the EPR payment calls a screen can use: check EPR pay for a service, get a payment link
 * from EPR data, and look up one section element.
 */
package payment.screen

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.PaymentDataEpr
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface EprPaymentInteractor {
    fun getCheckEprPay(idService: Int): Single<CheckEprPayResponse>
    fun getPayLinkWithEpr(paymentData: PaymentDataEpr): Single<PaymentVData>
    fun getSectionElement(kdSection: Int, kdElement: Int): Single<Element?>
}
