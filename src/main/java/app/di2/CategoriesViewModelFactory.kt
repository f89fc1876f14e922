/*
 * Creates a CategoriesViewModel from six dependencies looked up in the Koin scope by class alone,
 * without qualifiers or parameters.
 */
package app.di2

import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.catalog.filter.services.CategoriesViewModel
import app.rating.RatePrompter
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class CategoriesViewModelFactory : Function2<Scope, DefinitionParameters, CategoriesViewModel> {
  /**
   * Resolves the same types as the order view model factory except PromocodeActionRelay, but in
   * this constructor's own order: RatePrompter comes second and SchedulerProvider fifth. The
   * params argument is never read.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = CategoriesViewModel(
      scope.get<app.cache.AppCache>(AppCache::class, null, null),
      scope.get<app.rating.RatePrompter>(RatePrompter::class, null, null),
      scope.get<app.catalog.cache.CatalogSource>(CatalogSource::class, null, null),
      scope.get<app.catalog.cache.NumberRelay>(NumberRelay::class, null, null),
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null)
      )
}
