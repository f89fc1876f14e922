/*
 * Produces a PromoPrecalcViewModel that takes no caller values. The PromocodeService, schedulers
 * and router are each looked up by class with no qualifier, so a missing binding for any of them
 * stops the whole creation.
 */
package app.di2

import app.account.view.AccountView
import app.catalog.cache.PromocodeService
import app.promocode.precalc.PromoPrecalcViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceCatalogFactory : (Scope, ParametersHolder) -> PromoPrecalcViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PromoPrecalcViewModel {
        return PromoPrecalcViewModel(
            promocodeInteractor = scope.get(PromocodeService::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
            router = scope.get(AccountView::class, null, null),
        )
    }
}
