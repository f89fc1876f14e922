package app.di2

import app.account.view.AccountView
import app.verification.EmailVerificationContract
import app.verification.email.VerificationEmailViewModel

/**
 * Builds VerificationEmailViewModel from two values in params plus two collaborators from scope.
 */
internal object VerificationEmailFactory :
    (p.b.b.l.a_2, p.b.b.i.a_2) -> VerificationEmailViewModel {
    override fun invoke(
            scope: p.b.b.l.a_2,
            params: p.b.b.i.a_2,
    ): VerificationEmailViewModel {
        // The order is fixed: position 0 is read as Int::class for the type and position 1 as
        // String::class for the email.
        val verificationType: Int = params.a(0, Int::class)
        val email: String = params.a(1, String::class)
        return VerificationEmailViewModel(
            verificationType = verificationType,
            emailTemp = email,
            credentialInteractor = scope.g(EmailVerificationContract::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
        )
    }
}
