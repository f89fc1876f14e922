/*
 * Shows a list of Service20 items in the promo catalog fragment in banner mode.
 */
package app.navigation.routes

import app.catalog.promoservice.PromoType
import app.catalog.promoservice.ServiceCatalogPromo20Fragment
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class ServicesCatalogPromo20Route(
    private val service20List: List<Service20>
) : ScreenBase() {

    val screenName = "ServicesCatalogPromo20ViewController"

    /**
     * Uses the same fragment as the promocode route, but with PROMO_BANNER and no promocode.
     */
    override fun getFragment(): ServiceCatalogPromo20Fragment {
        return ServiceCatalogPromo20Fragment.newInstance(service20List, PromoType.PROMO_BANNER)
    }
}
