/*
 * Creates a PromoBannerViewModel from two values the caller passes at injection time and three
 * services resolved from the scope. The caller's values are read by position, and the shared
 * services by class.
 */
package app.di2

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.promo.PromoBannerViewModel
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CrmPromoServiceFactory : (Scope, ParametersHolder) -> PromoBannerViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PromoBannerViewModel {
        // Position 0 must be the service id String and position 1 the CrmServicePromo20, so the
        // order in parametersOf has to match; passing fewer than two values makes elementAt fail.
        return PromoBannerViewModel(
            idService = params.elementAt(0, String::class),
            crmPromoService20 = params.elementAt(1, CrmServicePromo20::class),
            catalogInteractor = scope.get(CatalogSource::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
            router = scope.get(AccountView::class, null, null),
        )
    }
}
