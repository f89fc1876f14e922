package app.pipeline.payment

import app.pipeline.base.BasePipeline
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import java.util.concurrent.atomic.AtomicReference

/**
 * Signals that payment was cancelled or finished, passing a PaymentRedirect payload.
 */
class PaymentRedirectPipelineImpl : BasePipeline<PaymentRedirect>(), PaymentRedirectPipeline {

    companion object {
        /** Сигнал о отмене или окончании оплаты */
        private const val TAG_PAYMODE_REDIRECT: String = "payment_redirect"
    }

    override val tag: String get() = TAG_PAYMODE_REDIRECT

    /** The splash screen sends the redirect before the accounts screen it opens observes: the next observer gets it once. */
    private val pending = AtomicReference<PaymentRedirect?>()

    override fun sendEvent(data: PaymentRedirect, tag: String) {
        if (tag == this.tag) pending.set(data)
        super.sendEvent(data, tag)
    }

    override fun observe(tag: String): Observable<PaymentRedirect> = super.observe(tag).startWith(Observable.defer {
        Observable.fromIterable(listOfNotNull(pending.takeIf { tag == this.tag }?.getAndSet(null)))
    })
}
