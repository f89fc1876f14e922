package app.di2

import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import app.lorlavan.viewmodel.LorlavanExistingAccountViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Despite the class name, this produces LorlavanExistingAccountViewModel. The first injection
 * parameter must be a String, or the cast throws.
 */
class LoginPresenterFactory : Function2<Scope, DefinitionParameters, LorlavanExistingAccountViewModel> {
  /**
   * The String parameter comes first, followed by three scope dependencies, matching the
   * constructor order.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = LorlavanExistingAccountViewModel(
      params.`component1`() as String,
      scope.get<ProfileSessionRepo>(ProfileSessionRepo::class, null, null),
      scope.get<AccountView>(AccountView::class, null, null),
      scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
      )
}
