/*
 * Koin definition that wraps the scope's UiMetadataCache in a new MirRegistrationRepo and exposes
 * it as MirRegistrationSource. Injection parameters are ignored.
 */
package app.di

import app.form.validation.UiMetadataCache
import mir.registration.MirRegistrationRepo
import mir.registration.MirRegistrationSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AuthTokenFactory : (Scope, ParametersHolder) -> MirRegistrationSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): MirRegistrationSource {
        return MirRegistrationRepo(
            p1.get<UiMetadataCache>(),
        )
    }
}
