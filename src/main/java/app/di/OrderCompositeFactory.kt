/*
 * Koin definition assembling PushInteractorImpl from scope lookups and returning it as
 * PushInteractor. Injection parameters are ignored.
 */
package app.di

import app.notice.repository.PushInteractor
import app.notice.repository.PushInteractorImpl
import app.notice.repository.PushNotificationRepo
import app.remote.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object OrderCompositeFactory : (Scope, ParametersHolder) -> PushInteractor {
    override fun invoke(p1: Scope, p2: ParametersHolder): PushInteractor {
        // Arguments are positional: Labeled, Preferences, PushNotificationRepo.
        return PushInteractorImpl(
            p1.get<Labeled>(),
            p1.get<Preferences>(),
            p1.get<PushNotificationRepo>(),
        )
    }
}
