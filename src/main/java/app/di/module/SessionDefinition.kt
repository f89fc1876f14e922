package app.di.module

import android.content.Context
import app.api.AuthApi2
import app.api.AuthRepositoryImpl
import app.cache.AppCache
import app.di.LabelWithTimestamp
import app.storage.AppPreferences
import ru.valledex.lkkcomu.data.api.service.AuthApi
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService

/**
 * Builds AuthApi2 from eight resolved dependencies.
 */
object SessionDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, AuthApi2>{
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): AuthApi2 {
        // Arguments are positional, so their order must match the AuthRepositoryImpl constructor.
        // If any class lookup fails, the whole AuthApi2 cannot be built.
        return AuthRepositoryImpl(
            p1.g(AuthApi::class, null, null),
            p1.g(LorlavanInternalService::class, null, null),
            p1.g(Context::class, null, null),
            p1.g(AppPreferences::class, null, null),
            p1.g(AppCache::class, null, null),
            p1.g(Countable::class, null, null),
            p1.g(SessionStore::class, null, null),
            p1.g(LabelWithTimestamp::class, null, null)
        )
    }
}
