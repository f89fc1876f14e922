/*
 * Builds a VerificationEmailViewModel from two caller-supplied values, a verification type and an
 * email, plus the email verification contract and the router from the scope.
 */
package app.di2

import app.account.view.AccountView
import app.verification.EmailVerificationContract
import app.verification.email.VerificationEmailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerificationEmailFactory :
    (Scope, ParametersHolder) -> VerificationEmailViewModel {
    override fun invoke(
            scope: Scope,
            params: ParametersHolder,
    ): VerificationEmailViewModel {
        // Callers must pass parametersOf(type, email) with an Int first and a String second.
        // Passing fewer values makes elementAt fail, and the email reaches the view model as
        // emailTemp.
        val verificationType: Int = params.elementAt(0, Int::class)
        val email: String = params.elementAt(1, String::class)
        return VerificationEmailViewModel(
            verificationType = verificationType,
            emailTemp = email,
            verificationEmailInteractor = scope.get(EmailVerificationContract::class, null, null),
            router = scope.get(AccountView::class, null, null),
        )
    }
}
