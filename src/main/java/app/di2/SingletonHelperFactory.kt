/*
 * Returns a new ConnectionStateHolder on every call with no scope lookups; whether one instance is
 * shared depends on how Koin registers this factory.
 */
package app.di2

import app.ui.base.ConnectionStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingletonHelperFactory : Function2<Scope, ParametersHolder, ConnectionStateHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectionStateHolder {
        return ConnectionStateHolder()
    }
}
