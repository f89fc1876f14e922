package app.di2

import app.account.view.AccountView
import app.ui.base.SchedulerProvider
import app.verification.email.VerificationViewModel
import app.verification.PhoneVerificationContract
import app.verification.restore.VerificationInfoLoader
import app.verification.restore.VerificationInfoSaver
import app.pipeline.profile.ProfilePipeline
import app.resend.ResendTimer
import app.events.EventHandler

/**
 * Builds a VerificationViewModel with one value from params and eight collaborators from scope,
 * each looked up by class with two null arguments.
 */
internal object VerificationViewModelFactory :
    (p.b.b.l.a_2, p.b.b.i.a_2) -> VerificationViewModel {
    override fun invoke(
            scope: p.b.b.l.a_2,
            params: p.b.b.i.a_2,
    ): VerificationViewModel {
        // Only position 0 of params is read, as Int::class, so whoever builds params must put the
        // verification type first.
        val verificationType = params.a<Int>(0, Int::class)
        return VerificationViewModel(
            verificationType = verificationType,
            credentialInteractor = scope.g(PhoneVerificationContract::class, null, null),
            infoLoader = scope.g(VerificationInfoLoader::class, null, null),
            infoSaver = scope.g(VerificationInfoSaver::class, null, null),
            pipeline = scope.g(ProfilePipeline::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
            resendTimer = scope.g(ResendTimer::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
            eventHandler = scope.g(EventHandler::class, null, null),
        )
    }
}
