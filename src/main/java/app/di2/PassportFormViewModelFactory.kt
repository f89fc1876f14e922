/*
 * Produces a PassportFormViewModel from three unqualified Koin scope definitions, ignoring any
 * injection parameters.
 */
package app.di2

import app.account.view.AccountView
import app.passport.form.PassportFormViewModel
import app.profile.impl.PassportDataSource
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class PassportFormViewModelFactory : Function2<Scope, DefinitionParameters, PassportFormViewModel> {
  /**
   * AccountView comes first and PassportDataSource last here, matching this constructor rather
   * than the order the other factories in this package use.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = PassportFormViewModel(
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<app.profile.impl.PassportDataSource>(PassportDataSource::class, null, null))
}
