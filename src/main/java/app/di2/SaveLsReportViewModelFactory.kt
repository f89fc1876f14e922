/*
 * Builds a SaveLsReportViewModel from four unqualified scope definitions, including the Android
 * Application, and ignores injection parameters.
 */
package app.di2

import android.app.Application
import app.account.view.AccountView
import app.bankideas.repo.BankOfIdeasRepository
import app.reports.references.SaveLsReportViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class SaveLsReportViewModelFactory : Function2<Scope, DefinitionParameters, SaveLsReportViewModel> {
  /**
   * Application is looked up like any other definition, so it must be registered in the Koin
   * graph; SchedulerProvider comes first and BankOfIdeasRepository second in this constructor.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = SaveLsReportViewModel(
      scope.get<app.ui.base.SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<BankOfIdeasRepository>(BankOfIdeasRepository::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<android.app.Application>(Application::class, null, null))
}
