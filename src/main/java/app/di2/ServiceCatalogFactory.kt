package app.di2

import app.account.view.AccountView
import app.catalog.cache.PromocodeService
import app.promocode.precalc.PromoPrecalcViewModel
import app.ui.base.SchedulerProvider

/**
 * Builds PromoPrecalcViewModel from scope only, with PromocodeService passed in as catalogService;
 * params is never read.
 */
internal object ServiceCatalogFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> PromoPrecalcViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): PromoPrecalcViewModel {
        return PromoPrecalcViewModel(
            catalogService = scope.g(PromocodeService::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
        )
    }
}
