package app.di

import accountinfo.AccountInfoFactory
import accountinfo.AccountInfoRepo
import app.validation.AccountFormatter
import org.koin.core.scope.Scope

/**
 * Koin definition building AccountInfoFactory; the p.b.b.i.a_2 parameter is never read, so
 * injection parameters have no effect.
 */
object CompositeModelFactory : (Scope, p.b.b.i.a_2) -> AccountInfoFactory {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): AccountInfoFactory {
        return AccountInfoFactory(
            p1.get<AccountFormatter>(),
            p1.get<AccountInfoRepo>(),
        )
    }
}
