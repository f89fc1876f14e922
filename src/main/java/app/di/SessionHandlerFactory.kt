package app.di

import app.remote.Preferences
import app.verification.restore.VerificationInfoSaver
import org.koin.core.scope.Scope

/**
 * VerificationInfoSaver writes through the same Preferences type the loader reads from.
 */
object SessionHandlerFactory : (Scope, p.b.b.i.a_2) -> VerificationInfoSaver {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): VerificationInfoSaver {
        return VerificationInfoSaver(
            p1.get<Preferences>(),
        )
    }
}
