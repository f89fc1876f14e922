/*
 * Contract for listing a service's promo events, applying one event by its id, and reading promo
 * event history, each asynchronously.
 */
package payment.promo

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse

interface PaymentPromoEventsSource {
    fun getPromoEvents(idService: Int): Single<List<PromoEventsResponse>>
    fun applyPromoEvent(promoEventId: String, idService: Int): Completable
    fun getPayPromoEvents(idService: Int): Single<List<PromoEventsResponse>>
}
