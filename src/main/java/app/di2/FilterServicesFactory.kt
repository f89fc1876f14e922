package app.di2

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.filter.services.ServiceFilterViewModel
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices

/**
 * Builds ServiceFilterViewModel from four values in params plus three collaborators from scope.
 */
internal object FilterServicesFactory :
    (p.b.b.l.a_2, p.b.b.i.a_2) -> ServiceFilterViewModel {
    override fun invoke(
            scope: p.b.b.l.a_2,
            params: p.b.b.i.a_2,
    ): ServiceFilterViewModel {
        // Positions in params are fixed: 0 FilterServices, 1 Long category id, 2 price id String,
        // 3 promo id String. Swapping the two String ids would not change any type, so the swap
        // would go unnoticed.
        return ServiceFilterViewModel(
            filterServices = params.a(0, FilterServices::class),
            idCategory = params.a(1, Long::class),
            notificationAddParamsPriceID = params.a(2, String::class),
            notificationAddParamsPromoID = params.a(3, String::class),
            catalogSource = scope.g(CatalogSource::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
        )
    }
}
