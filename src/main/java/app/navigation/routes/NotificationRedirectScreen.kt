/*
 * Routes a notification either to the promo list or to the details of one promo.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

/**
 * Список промо-акций или экран выбранной акции
 */
class NotificationRedirectScreen(private val promoEvent: PromoEventUi? = null) : BaseRoute() {
    val screenName = "PayViewController"

    /**
     * The provider is resolved on first use through .value; a null event leads to the list, and
     * any other event opens its details screen.
     */
    override fun getFragment(): Fragment {
        return if (promoEvent == null) {
            routerProvider.value.promoList()
        } else {
            routerProvider.value.promoDetails(promoEvent)
        }
    }
}
