package app.di

import accountinfo.AccountInfoFactory
import accountinfo.AccountInfoRepo
import app.validation.AccountFormatter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin definition building AccountInfoFactory; the ParametersHolder parameter is never read, so
 * injection parameters have no effect.
 */
object CompositeModelFactory : (Scope, ParametersHolder) -> AccountInfoFactory {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountInfoFactory {
        return AccountInfoFactory(
            p1.get<AccountFormatter>(),
            p1.get<AccountInfoRepo>(),
        )
    }
}
