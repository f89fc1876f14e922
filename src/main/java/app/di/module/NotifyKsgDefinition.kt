package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.NotifyKsgOverPayApi

/**
 * Builds NotifyKsgOverPayApi as a Retrofit proxy. It uses the OkHttpClient and f_2 converter
 * resolved from the same scope.
 */
object NotifyKsgDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, NotifyKsgOverPayApi> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): NotifyKsgOverPayApi {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(f_2::class, null, null))
            .build()
            .create(NotifyKsgOverPayApi::class.java)
    }
}
