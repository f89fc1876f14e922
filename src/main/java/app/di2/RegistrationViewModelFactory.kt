/*
 * Creates a RegistrationViewModel from RegistrationFormsRepo, AccountView and SchedulerProvider,
 * all resolved unqualified from the Koin scope; no injection parameters are read.
 */
package app.di2

import app.account.view.AccountView
import app.profile.fillempty.RegistrationFormsRepo
import registration.form.RegistrationViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class RegistrationViewModelFactory : Function2<Scope, DefinitionParameters, RegistrationViewModel> {
  /**
   * A missing RegistrationFormsRepo definition throws before the other two lookups run.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = RegistrationViewModel(
      scope.get<RegistrationFormsRepo>(RegistrationFormsRepo::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null)
      )
}
