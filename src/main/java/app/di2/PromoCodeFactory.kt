/*
 * Creates a ServiceCatalogPromo20ViewModel from a caller-supplied list and promo code, plus the
 * CatalogApi and router in scope.
 */
package app.di2

import app.account.view.AccountView
import app.data.api.service.CatalogApi
import app.catalog.promoservice.ServiceCatalogPromo20ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PromoCodeFactory : (Scope, ParametersHolder) -> ServiceCatalogPromo20ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ServiceCatalogPromo20ViewModel {
        // List::class carries no element type, so this only relies on position 0 being some List;
        // position 1 must be the promocode String.
        return ServiceCatalogPromo20ViewModel(
            services20 = params.elementAt(0, List::class),
            promocode = params.elementAt(1, String::class),
            catalogRepository = scope.get(CatalogApi::class, null, null),
            router = scope.get(AccountView::class, null, null),
        )
    }
}
