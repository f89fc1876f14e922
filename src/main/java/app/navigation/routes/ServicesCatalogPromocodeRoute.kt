/*
 * Shows a list of Service20 items in the promo catalog fragment in promocode mode, along with the
 * code itself.
 */
package app.navigation.routes

import app.catalog.promoservice.PromoType
import app.catalog.promoservice.ServiceCatalogPromo20Fragment
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class ServicesCatalogPromocodeRoute(
    private val service20List: List<Service20>,
    private val promocode: String
) : ScreenBase() {

    val screenName = "ServicesCatalogPromocode20ViewController"

    /**
     * This is the only route that passes a promocode; PROMOCODE mode tells the shared fragment to
     * use it.
     */
    override fun getFragment(): ServiceCatalogPromo20Fragment {
        return ServiceCatalogPromo20Fragment.newInstance(service20List, PromoType.PROMOCODE, promocode)
    }
}
