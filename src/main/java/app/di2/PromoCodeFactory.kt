package app.di2

import app.account.view.AccountView
import app.data.api.service.CatalogApi
import app.catalog.promoservice.ServiceCatalogPromo20ViewModel

/**
 * Position 0 of params is read as List::class and position 1 as String::class, so the list must
 * come before the promo code.
 */
internal object PromoCodeFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> ServiceCatalogPromo20ViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): ServiceCatalogPromo20ViewModel {
        return ServiceCatalogPromo20ViewModel(
            crmServicePromo20 = params.a(0, List::class),
            promocode = params.a(1, String::class),
            catalogApi = scope.g(CatalogApi::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
        )
    }
}
