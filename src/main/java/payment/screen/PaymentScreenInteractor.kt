package payment.screen

import io.reactivex.Single

/**
 * Loads the payment screen data and registers a payment, returning its link.
 */
interface PaymentScreenInteractor {
    fun getPaymentUiElements(): Single<PaymentUiElements>
    fun registerPayment(params: PaymentRegisterParams): Single<PaymentLinkResult>
}
