/*
 * Creates a new LocationStore with no dependencies, ignoring both the scope and the parameters.
 */
package app.di2

import app.ui.base.LocationStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleHandlerFactory : (Scope, ParametersHolder) -> LocationStore {
    override fun invoke(scope: Scope, params: ParametersHolder): LocationStore {
        return LocationStore()
    }
}
