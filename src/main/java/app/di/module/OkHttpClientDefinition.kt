package app.di.module

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Every Retrofit API definition here resolves this OkHttpClient; it needs HttpClientConfig and
 * HttpClientExtension registered.
 */
object OkHttpClientDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, OkHttpClient> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            createOkHttpClient(p1.g(Context::class, null, null), p1.g(HttpClientConfig::class, null, null), p1.g(HttpClientExtension::class, null, null))
}
