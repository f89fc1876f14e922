/*
 * Koin definition that builds a VerificationInfoLoader over the scope's Preferences. Its declared
 * result type is the class being constructed itself.
 */
package app.di

import app.remote.Preferences
import app.verification.restore.VerificationInfoLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LegacyTransportProvider : (Scope, ParametersHolder) -> VerificationInfoLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): VerificationInfoLoader {
        return VerificationInfoLoader(
            p1.get<Preferences>(),
        )
    }
}
