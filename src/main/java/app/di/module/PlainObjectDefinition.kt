package app.di.module

import app.di.AccountLimitPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds AccountLimitPolicy to a new GiftButtonResolver with no dependencies.
 */
object PlainObjectDefinition : Function2<Scope, ParametersHolder, AccountLimitPolicy> {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            GiftButtonResolver()
}
