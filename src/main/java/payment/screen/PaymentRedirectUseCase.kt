/*
 * Resolves a PaymentRedirect into a URL string, delivered as a Single.
 */
package payment.screen

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

interface PaymentRedirectUseCase {
    fun getPaymentRedirectUrl(paymentRedirect: PaymentRedirect): Single<String>
}
