package app.di.module

import android.content.Context
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every Retrofit API definition here resolves this OkHttpClient; it needs HttpClientConfig and
 * HttpClientExtension registered.
 */
object OkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            createOkHttpClient(p1.get(Context::class, null, null), p1.get(HttpClientConfig::class, null, null), p1.get(HttpClientExtension::class, null, null))
}
