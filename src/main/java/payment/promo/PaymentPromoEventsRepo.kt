/*
 * Implements PaymentPromoEventsSource over PromoApi by forwarding each call unchanged and applying
 * subscribeOn(Schedulers.io()), so the requests run on the IO pool. getPromoEvents loads the
 * current events, getPayPromoEvents loads the event history, and applyPromoEvent completes without
 * emitting a value.
 */
package payment.promo

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.data.api.service.PromoApi
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse

class PaymentPromoEventsRepo(private val paymentsPromoEventsRepo: PromoApi) :
    PaymentPromoEventsSource {

    override fun getPromoEvents(idService: Int): Single<List<PromoEventsResponse>> {
        return paymentsPromoEventsRepo.loadPromoEvents(idService).subscribeOn(Schedulers.io())
    }

    override fun applyPromoEvent(promoEventId: String, idService: Int): Completable {
        return paymentsPromoEventsRepo.applyPromo(
            promoEventId,
            idService
        ).subscribeOn(Schedulers.io())
    }

    override fun getPayPromoEvents(idService: Int): Single<List<PromoEventsResponse>> {
        return paymentsPromoEventsRepo.loadPromoEventHistory(idService)
            .subscribeOn(Schedulers.io())
    }
}
