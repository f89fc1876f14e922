/*
 * Makes a new, dependency-free PromocodeActionRelay on each call; ServiceCardFactory resolves this
 * type from the scope as its listener.
 */
package app.di2

import app.promocode.tabs.PromocodeActionRelay
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleServiceFactory : (Scope, ParametersHolder) -> PromocodeActionRelay {
    override fun invoke(scope: Scope, params: ParametersHolder): PromocodeActionRelay {
        return PromocodeActionRelay()
    }
}
