package payment.promo

import h.a.b_2
import h.a.u
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse

/**
 * Each call is keyed by the service id the promo applies to.
 */
interface PaymentPromoEventsSource {
    fun getPromoEvents(idService: Int): u<List<PromoEventsResponse>>
    fun applyPromoEvent(promoEventId: String, idService: Int): b_2
    /**
     * Kept separate from the first call because it reads another endpoint.
     */
    fun getPayPromoEvents(idService: Int): u<List<PromoEventsResponse>>
}
