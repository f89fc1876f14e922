package app.di.module

import app.api.AuthApi2
import app.data.profile.PhoneChangeRepositoryImpl
import app.di.Labeled
import app.storage.AppPreferences
import app.verification.VerificationRepository
import app.verification.VerificationResources
import ru.valledex.lkkcomu.data.api.service.VerificationService

/**
 * Binds VerificationRepository to PhoneChangeRepositoryImpl; all six constructor arguments are
 * resolved here, so each type must already be registered.
 */
object VerificationUseCaseDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, VerificationRepository> {
    /**
     * Argument order follows the PhoneChangeRepositoryImpl constructor; swapping same-typed
     * entries would not be caught by type alone.
     */
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            PhoneChangeRepositoryImpl(p1.g(AuthApi2::class, null, null), p1.g(VerificationService::class, null, null), p1.g(Labeled::class, null, null), p1.g(AppPreferences::class, null, null), p1.g(VerificationResources::class, null, null), p1.g(SharedDataSource::class, null, null))
}
