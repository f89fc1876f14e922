package app.di2

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.promo.PromoBannerViewModel
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20

/**
 * The order is the reverse of PromoCodeFactory: position 0 is read as the String promo code and
 * position 1 as CrmServicePromo20.
 */
internal object CrmPromoServiceFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> PromoBannerViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): PromoBannerViewModel {
        return PromoBannerViewModel(
            promocode = params.a(0, String::class),
            crmServicePromo20 = params.a(1, CrmServicePromo20::class),
            catalogSource = scope.g(CatalogSource::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
        )
    }
}
