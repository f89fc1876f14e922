/*
 * Supplies AuthApi2 as an AuthRepositoryImpl that needs eight scope lookups. These include AuthApi
 * and LorlavanInternalService, the latter built by LorlavanInternalServiceDefinition, plus
 * Context, AppPreferences, AppCache, Countable, Toggleable and LabelWithTimestamp.
 */
package app.di.module

import android.content.Context
import app.api.AuthApi2
import app.api.AuthRepositoryImpl
import app.cache.AppCache
import app.di.LabelWithTimestamp
import app.storage.AppPreferences
import ru.valledex.lkkcomu.data.api.service.AuthApi
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionDefinition : Function2<Scope, ParametersHolder, AuthApi2>{
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthApi2 {
        // All eight arguments are positional and unqualified. A missing definition for any of them
        // makes Koin throw before the repository is built.
        return AuthRepositoryImpl(
            p1.get(AuthApi::class, null, null),
            p1.get(LorlavanInternalService::class, null, null),
            p1.get(Context::class, null, null),
            p1.get(AppPreferences::class, null, null),
            p1.get(AppCache::class, null, null),
            p1.get(Countable::class, null, null),
            p1.get(Toggleable::class, null, null),
            p1.get(LabelWithTimestamp::class, null, null)
        )
    }
}
