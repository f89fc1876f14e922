package app.di.module

import android.content.Context
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every Retrofit API definition here resolves this OkHttpClient; it needs AuthCredentials and
 * Toggleable registered.
 */
object OkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            createOkHttpClient(p1.get(Context::class, null, null), p1.get(AuthCredentials::class, null, null), p1.get(Toggleable::class, null, null))
}
