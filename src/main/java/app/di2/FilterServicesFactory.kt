/*
 * Builds a ServiceFilterViewModel from four positional values supplied by the caller and three
 * services taken from the scope. The object holds no state, so each invocation yields an
 * independent view model.
 */
package app.di2

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.filter.services.ServiceFilterViewModel
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterServicesFactory :
    (Scope, ParametersHolder) -> ServiceFilterViewModel {
    override fun invoke(
            scope: Scope,
            params: ParametersHolder,
    ): ServiceFilterViewModel {
        // Callers must pass parametersOf(filterServices, idCategory, priceId, promoId) in that
        // order. The category id is read as Long, so pass a value such as 42L rather than 42; both
        // ids at positions 2 and 3 are Strings.
        return ServiceFilterViewModel(
            filterServices = params.elementAt(0, FilterServices::class),
            idCategory = params.elementAt(1, Long::class),
            notificationAddParamPriceId = params.elementAt(2, String::class),
            notificationAddParamPromoId = params.elementAt(3, String::class),
            catalogInteractor = scope.get(CatalogSource::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
            router = scope.get(AccountView::class, null, null),
        )
    }
}
