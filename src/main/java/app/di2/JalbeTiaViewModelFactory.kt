/*
 * Builds a JalbeTiaViewModel by resolving seven unqualified definitions from the Koin scope in
 * constructor order; the injection parameters are not used.
 */
package app.di2

import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.catalog.payment.ordered.JalbeTiaViewModel
import app.events.EventHandler
import app.gpay.GpayResultSource
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for JalbeTiaViewModel without parameters. It differs from the presenter variant
 * by adding GpayResultSource and EventHandler.
 */
class JalbeTiaViewModelFactory : Function2<Scope, DefinitionParameters, JalbeTiaViewModel> {

  /**
   * GpayResultSource goes fourth, between NumberRelay and SchedulerProvider, and EventHandler goes
   * last; since arguments are evaluated left to right, a missing definition stops resolution at
   * that point and later dependencies are never requested.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = JalbeTiaViewModel(
      scope.get<app.cache.AppCache>(AppCache::class, null, null),
      scope.get<app.catalog.cache.CatalogSource>(CatalogSource::class, null, null),
      scope.get<app.catalog.cache.NumberRelay>(NumberRelay::class, null, null),
      scope.get<GpayResultSource>(GpayResultSource::class, null, null),

      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<app.events.EventHandler>(EventHandler::class, null, null))
}
