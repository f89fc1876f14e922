/*
 * Builds an OrderServiceViewModel for Koin from seven unqualified definitions in the given scope;
 * any injection parameters passed in are ignored.
 */
package app.di2

import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.catalog.order.service.OrderServiceViewModel
import app.promocode.tabs.PromocodeActionRelay
import app.rating.RatePrompter
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class CatalogOrderViewModelFactory : Function2<Scope, DefinitionParameters, OrderServiceViewModel> {
  /**
   * Arguments are evaluated left to right, so the first type with no definition in the scope
   * throws and later ones are never resolved; the order must match the constructor's parameters.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = OrderServiceViewModel(
      scope.get<app.cache.AppCache>(AppCache::class, null, null),
      scope.get<app.catalog.cache.CatalogSource>(CatalogSource::class, null, null),
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<RatePrompter>(RatePrompter::class, null, null),
      scope.get<NumberRelay>(NumberRelay::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<PromocodeActionRelay>(PromocodeActionRelay::class, null, null)
      )

}
