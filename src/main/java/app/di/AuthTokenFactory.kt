package app.di

import app.form.validation.UiMetadataCache
import mir.registration.MirRegistrationRepo
import mir.registration.MirRegistrationSource
import org.koin.core.scope.Scope

/**
 * MirRegistrationRepo serves as MirRegistrationSource and takes only the UI metadata cache.
 */
object AuthTokenFactory : (Scope, p.b.b.i.a_2) -> MirRegistrationSource {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): MirRegistrationSource {
        return MirRegistrationRepo(
            p1.get<UiMetadataCache>(),
        )
    }
}
