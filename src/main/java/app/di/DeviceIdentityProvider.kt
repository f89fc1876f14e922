package app.di

import app.cache.AppCache
import app.cache.AppCacheImpl
import app.remote.ApiService
import app.remote.Preferences
import org.koin.core.scope.Scope

/**
 * AppCacheImpl pairs Preferences with ApiService; catalog and contract bindings here depend on
 * this AppCache.
 */
object DeviceIdentityProvider : (Scope, p.b.b.i.a_2) -> AppCache {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): AppCache {
        return AppCacheImpl(
            p1.get<Preferences>(),
            p1.get<ApiService>(),
        )
    }
}
