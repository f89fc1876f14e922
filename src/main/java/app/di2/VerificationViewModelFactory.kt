/*
 * Creates a VerificationViewModel from one caller-supplied Int verification type and eight
 * services from the scope. These include a loader and a saver of restore info, a profile pipeline,
 * a resend timer and an event handler. Only position 0 of the parameters is read, so extra values
 * are ignored.
 */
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerificationViewModelFactory :
    (Scope, ParametersHolder) -> VerificationViewModel {
    override fun invoke(
            scope: Scope,
            params: ParametersHolder,
    ): VerificationViewModel {
        // The caller passes parametersOf(type) with an Int value; passing no parameters makes
        // elementAt throw before any service is resolved.
        val verificationType = params.elementAt<Int>(0, Int::class)
        // Arguments are evaluated left to right, so when several bindings are absent, the error
        // names the first missing type in this list.
        return VerificationViewModel(
            verificationType = verificationType,
            verificationInteractor = scope.get(PhoneVerificationContract::class, null, null),
            verificationReadRestoreInfoUseCase = scope.get(VerificationInfoLoader::class, null, null),
            verificationWriteRestoreInfoUseCase = scope.get(VerificationInfoSaver::class, null, null),
            profileUpdatePipeline = scope.get(ProfilePipeline::class, null, null),
            router = scope.get(AccountView::class, null, null),
            timer = scope.get(ResendTimer::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
            appMetric = scope.get(EventHandler::class, null, null),
        )
    }
}
