/*
 * Koin definition building AppCacheImpl from the scope's Preferences and ApiService, passed in
 * that order, and exposing it as AppCache. Parameters are ignored.
 */
package app.di

import app.cache.AppCache
import app.cache.AppCacheImpl
import app.remote.ApiService
import app.remote.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DeviceIdentityProvider : (Scope, ParametersHolder) -> AppCache {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppCache {
        return AppCacheImpl(
            p1.get<Preferences>(),
            p1.get<ApiService>(),
        )
    }
}
