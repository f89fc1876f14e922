/*
 * Route to a service promo's details; the nullable promo key and the promo object are private and
 * are read only to build ServicePromoFragment.
 */
package app.navigation.routes

import app.catalog.promo.ServicePromoFragment
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20

/**
 * Детальности услуга
 */
class PromoDetailsScreen(
    private val promoKey: String?,
    private val crmPromoService20: CrmServicePromo20
) : ScreenBase() {

    private val screenKey = "PromoDetailsViewController"
    override fun getFragment(): ServicePromoFragment = ServicePromoFragment.newInstance(promoKey, crmPromoService20)
}
