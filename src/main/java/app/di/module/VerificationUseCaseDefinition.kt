/*
 * Koin factory that supplies VerificationRepository as a PhoneChangeRepositoryImpl assembled from
 * six dependencies in the scope.
 */
package app.di.module

import app.api.AuthApi2
import app.data.profile.PhoneChangeRepositoryImpl
import app.di.Labeled
import app.storage.AppPreferences
import app.verification.VerificationRepository
import app.verification.VerificationResources
import ru.valledex.lkkcomu.data.api.service.VerificationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VerificationUseCaseDefinition : Function2<Scope, ParametersHolder, VerificationRepository> {
    /**
     * Resolves AuthApi2, VerificationService, Labeled, AppPreferences, VerificationResources and
     * Countable in that order. VerificationResources is the type ContextNotifierDefinition
     * returns, and any missing binding makes get throw.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            PhoneChangeRepositoryImpl(p1.get(AuthApi2::class, null, null), p1.get(VerificationService::class, null, null), p1.get(Labeled::class, null, null), p1.get(AppPreferences::class, null, null), p1.get(VerificationResources::class, null, null), p1.get(Countable::class, null, null))
}
