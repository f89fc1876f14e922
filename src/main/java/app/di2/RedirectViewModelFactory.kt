/*
 * Builds the RedirectViewModel, imported here as CommunicationRepository, from two caller strings
 * plus AccountView and Application.
 */
package app.di2

import android.app.Application
import app.account.view.AccountView
import app.web.redirect.RedirectViewModel as CommunicationRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class RedirectViewModelFactory : Function2<Scope, DefinitionParameters, CommunicationRepository> {
  /**
   * Both parameters are Strings, so swapping them at the call site neither fails to compile nor
   * throws here.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = CommunicationRepository(
      params.`component1`() as String,
      params.`component2`() as String,
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<android.app.Application>(Application::class, null, null)
      )
}
