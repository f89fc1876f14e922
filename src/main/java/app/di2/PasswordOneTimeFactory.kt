/*
 * Provides PasswordOneTimePresenter with everything it needs from the scope alone: AuthApi2, the
 * router, a ResendTimer, verification resources and schedulers. Parameters are ignored, so nothing
 * needs to be passed at injection.
 */
package app.di2

import app.account.view.AccountView
import app.api.AuthApi2
import app.resend.ResendTimer
import app.verification.VerificationResources
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PasswordOneTimeFactory : (Scope, ParametersHolder) -> PasswordOneTimePresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): PasswordOneTimePresenter {
        // The ResendTimer also comes from the scope, so whether this presenter shares it with the
        // view model from VerificationViewModelFactory depends on how that type is bound.
        return PasswordOneTimePresenter(
            repo = scope.get(AuthApi2::class, null, null),
            router = scope.get(AccountView::class, null, null),
            verificationCodeTimer = scope.get(ResendTimer::class, null, null),
            verificationResources = scope.get(VerificationResources::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
