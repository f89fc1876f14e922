package app.di2

import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.catalog.payment.ordered.JalbeTiaPresenter
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for JalbeTiaPresenter with no parameters. Each of the five dependencies needs an
 * unqualified definition visible in this scope.
 */
class JalbeTiaPresenterFactory : Function2<Scope, DefinitionParameters, JalbeTiaPresenter> {
  /**
   * Positional order: AppCache, CatalogSource, NumberRelay, SchedulerProvider, AccountView.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = JalbeTiaPresenter(
      scope.get<AppCache>(AppCache::class, null, null),
      scope.get<CatalogSource>(CatalogSource::class, null, null),
      scope.get<NumberRelay>(NumberRelay::class, null, null),

      scope.get<SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<AccountView>(AccountView::class, null, null))
}
