/*
 * Produces an OrderService20Presenter, not a view model, from an OrderService20Args passed by the
 * caller and six unqualified definitions from the Koin scope.
 */
package app.di2

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.cache.PromocodeService
import app.catalog.order.service.OrderService20Presenter
import app.events.EventHandler
import app.question.gateway.QuestionGateway
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

class OrderServiceViewModelFactory : Function2<Scope, DefinitionParameters, OrderService20Presenter> {
  /**
   * The first injection parameter must be an OrderService20Args; anything else, including null,
   * throws at the cast before any dependency is resolved, since it is the first argument
   * evaluated.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = OrderService20Presenter(
      params.`component1`() as OrderService20Args,
      scope.get<app.question.gateway.QuestionGateway>(QuestionGateway::class, null, null),
      scope.get<app.catalog.cache.CatalogSource>(CatalogSource::class, null, null),
      scope.get<app.catalog.cache.PromocodeService>(PromocodeService::class, null, null),
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<app.events.EventHandler>(EventHandler::class, null, null))
}
