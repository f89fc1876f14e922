/*
 * A route whose fragment is the promo details for the given event, or the promo list when no event
 * is given; both come from promoFragmentProvider.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

/**
 * Оплата
 */
class PaymentScreen(private val promoEvent: PromoEventUi? = null) : BaseRoute() {
    private val screenName = "PaymentViewController"
    override fun getFragment(): Fragment =
        promoEvent?.let { promoFragmentProvider.value.promoDetails(it) } ?: promoFragmentProvider.value.promoList()
}
