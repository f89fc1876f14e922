/*
 * Produces a PaidServicePresenter from three caller values, a Long, an Int and a String read by
 * position, followed by seven unqualified scope definitions.
 */
package app.di2

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.catalog.order.service.PaidServicePresenter
import app.events.EventHandler
import app.gpay.GpayResultSource
import app.promocode.tabs.PromocodeActionRelay
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class ServiceOrderViewModelFactory : Function2<Scope, DefinitionParameters, PaidServicePresenter> {
  /**
   * The casts need the exact boxed types: passing 5 instead of 5L as the first parameter gives an
   * Integer, which throws ClassCastException at the Long cast, and a Long second parameter fails
   * the Int cast the same way.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = PaidServicePresenter(
      params.`component1`() as Long,
      params.`component2`() as Int,
      params.`component3`() as String,

      scope.get<app.catalog.cache.CatalogSource>(CatalogSource::class, null, null),
      scope.get<PromocodeActionRelay>(PromocodeActionRelay::class, null, null),
      scope.get<NumberRelay>(NumberRelay::class, null, null),
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<app.gpay.GpayResultSource>(GpayResultSource::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<app.events.EventHandler>(EventHandler::class, null, null))
}
