/*
 * Creates a ScheduledInspectionViewModel from one caller-supplied list and two scope definitions.
 */
package app.di2

import app.account.view.AccountView
import app.form.validation.UiMetadataCache
import inspection.detail.ScheduledInspectionViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import java.util.ArrayList

class InspectionListViewModelFactory : Function2<Scope, DefinitionParameters, ScheduledInspectionViewModel> {

  /**
   * Only the first injection parameter is read. Generic element types are erased, so the cast
   * checks only that it is a List; wrong elements fail later, where the items are read.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = ScheduledInspectionViewModel(
      params.`component1`() as List<ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning>,
      scope.get<app.form.validation.UiMetadataCache>(UiMetadataCache::class, null, null),
      scope.get<app.account.view.AccountView>(AccountView::class, null, null)
      )
}
