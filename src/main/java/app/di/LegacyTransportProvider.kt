package app.di

import app.remote.Preferences
import app.verification.restore.VerificationInfoLoader
import org.koin.core.scope.Scope

/**
 * VerificationInfoLoader reads from Preferences only; the second invoke parameter is ignored.
 */
object LegacyTransportProvider : (Scope, p.b.b.i.a_2) -> VerificationInfoLoader {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): VerificationInfoLoader {
        return VerificationInfoLoader(
            p1.get<Preferences>(),
        )
    }
}
