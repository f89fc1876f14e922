/*
 * Turns a promo events response into UI items of the requested kind, pairing every event with the
 * same element list.
 */
package promo.ui

import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

class PromoEventMapper {

    enum class PromoEventType {
        ALT, MIR
    }

    fun mapPromoEvents(
        promoType: PromoEventType,
        promoEvents: List<PromoEventsResponse>?,
        elements: List<Element>
    ): List<PromoEventUi> {
        // Only the first response's actions are read; a null or empty response list, or missing
        // actions, gives an empty result for either type.
        val promoEvents = promoEvents?.firstOrNull()?.actions?.promoEventResponses ?: emptyList()
        return when (promoType) {
            PromoEventType.ALT -> promoEvents.map {
                PromoEventUi.Alt(elements, it)
            }
            PromoEventType.MIR -> promoEvents.map {
                PromoEventUi.Mir(elements, it)
            }
        }
    }
}
