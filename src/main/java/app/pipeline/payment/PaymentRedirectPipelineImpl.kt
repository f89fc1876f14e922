package app.pipeline.payment

import app.pipeline.base.BasePipeline
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * Signals that payment was cancelled or finished, passing a PaymentRedirect payload.
 */
class PaymentRedirectPipelineImpl : BasePipeline<PaymentRedirect>(), PaymentRedirectPipeline {

    companion object {
        /** Сигнал о отмене или окончании оплаты */
        private const val TAG_PAYMODE_REDIRECT: String = "payment_redirect"
    }

    override val tag: String get() = TAG_PAYMODE_REDIRECT
}
