/*
 * Koin definition that builds VerificationInfoSaver over the scope's Preferences. This is the same
 * single dependency LegacyTransportProvider gives VerificationInfoLoader.
 */
package app.di

import app.remote.Preferences
import app.verification.restore.VerificationInfoSaver
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SessionHandlerFactory : (Scope, ParametersHolder) -> VerificationInfoSaver {
    override fun invoke(p1: Scope, p2: ParametersHolder): VerificationInfoSaver {
        return VerificationInfoSaver(
            p1.get<Preferences>(),
        )
    }
}
