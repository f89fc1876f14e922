/*
 * Creates a SubscribeReasonViewModel from SchedulerProvider and ReasonsGateway, both resolved
 * without qualifier from the Koin scope.
 */
package app.di2

import app.subscribe.reasons.ReasonsGateway
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import profile.subscribe.screen.SubscribeReasonViewModel

class SubscribeReasonViewModelFactory : Function2<Scope, DefinitionParameters, SubscribeReasonViewModel> {

  /**
   * Injection parameters are ignored; SchedulerProvider must come first to match this constructor.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = SubscribeReasonViewModel(
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<ReasonsGateway>(ReasonsGateway::class, null, null)
      )
}
