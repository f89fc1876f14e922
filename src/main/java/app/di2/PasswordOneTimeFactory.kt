package app.di2

import app.account.view.AccountView
import app.api.AuthApi2
import app.resend.ResendTimer
import app.verification.VerificationResources
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter

/**
 * Builds PasswordOneTimePresenter from five collaborators looked up by class.
 * VerificationResources is passed in as authRes and AuthApi2 as authApi; params is never read.
 */
internal object PasswordOneTimeFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> PasswordOneTimePresenter {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): PasswordOneTimePresenter {
        return PasswordOneTimePresenter(
            authApi = scope.g(AuthApi2::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
            resendTimer = scope.g(ResendTimer::class, null, null),
            authRes = scope.g(VerificationResources::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
