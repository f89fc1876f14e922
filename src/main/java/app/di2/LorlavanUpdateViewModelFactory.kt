/*
 * Creates a LorlavanUpdateViewModel from two caller-supplied values, read by position from the
 * injection parameters, and four definitions from the Koin scope.
 */
package app.di2

import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import app.pipeline.profile.ProfilePipeline
import app.lorlavan.viewmodel.LorlavanUpdateViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class LorlavanUpdateViewModelFactory : Function2<Scope, DefinitionParameters, LorlavanUpdateViewModel> {
  /**
   * The VlParam list must come first and the Boolean second; a null or non-Boolean second value
   * throws here, while list elements go unchecked because of erasure.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = LorlavanUpdateViewModel(
      params.`component1`() as List<ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam>,
      params.`component2`() as Boolean,

      scope.get<ProfileSessionRepo>(ProfileSessionRepo::class, null, null),
      scope.get<ProfilePipeline>(ProfilePipeline::class, null, null),
      scope.get<AccountView>(AccountView::class, null, null),

      scope.get<SchedulerProvider>(SchedulerProvider::class, null, null))
}
