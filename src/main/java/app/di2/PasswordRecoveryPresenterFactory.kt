/*
 * Creates a PasswordRecoveryPresenter from five unqualified definitions in the Koin scope; it
 * takes no injection parameters, so callers need to supply none.
 */
package app.di2

import app.account.view.AccountView
import app.api.AuthApi2
import app.verification.EmailVerificationContract
import app.verification.PhoneVerificationContract
import app.verification.restore.VerificationInfoSaver
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter

class PasswordRecoveryPresenterFactory : Function2<Scope, DefinitionParameters, PasswordRecoveryPresenter> {
  /**
   * Both verification contracts are resolved on every call, so both need definitions in the scope;
   * the first one missing throws and the remaining arguments are not evaluated.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = PasswordRecoveryPresenter(
      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<app.api.AuthApi2>(AuthApi2::class, null, null),
      scope.get<app.verification.PhoneVerificationContract>(PhoneVerificationContract::class, null, null),
      scope.get<app.verification.EmailVerificationContract>(EmailVerificationContract::class, null, null),
      scope.get<app.verification.restore.VerificationInfoSaver>(VerificationInfoSaver::class, null, null))
}
