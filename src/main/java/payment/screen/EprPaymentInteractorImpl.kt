/*
 * Passes the two EPR network calls to the repository and moves their subscription onto the IO
 * scheduler. Element lookups are answered from a cached UI metadata section instead.
 */
package payment.screen

import app.form.validation.UiMetadataCache
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.PaymentDataEpr
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/** Имплементация интерактора платежей EPR. */
class EprPaymentInteractorImpl(
    private val eprPaymentRepo: EprPaymentRepo,
    private val uiMetadataCachedRepo: UiMetadataCache
) : EprPaymentInteractor {

    /**
     * Subscribing on Schedulers.io keeps the repository call off the subscribing thread. The same
     * applies to getPayLinkWithEpr below.
     */
    override fun getCheckEprPay(idService: Int): Single<CheckEprPayResponse> {
        return eprPaymentRepo.getCheckEprPay(idService)
            .subscribeOn(Schedulers.io())
    }

    override fun getPayLinkWithEpr(paymentData: PaymentDataEpr): Single<PaymentVData> {
        return eprPaymentRepo.getPayLinkWithEPR(paymentData)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Searches only the elements of the first data entry and takes the first one whose kdElement
     * matches. A null or empty data list gives an empty search. No scheduler is set here, so the
     * work runs wherever the cache Single runs.
     */
    override fun getSectionElement(kdSection: Int, kdElement: Int): Single<Element?> {
        return uiMetadataCachedRepo.getSectionElementCached(kdSection)
            .map { example: Example ->
                example.data
                    ?.firstOrNull()
                    ?.elements
                    .orEmpty()
                    .find { element ->
                        element.kdElement == kdElement
                    }
            }
    }
}
