package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService

/**
 * Builds LorlavanInternalService from the shared OkHttpClient and f_2 converter. Relative endpoint
 * paths resolve against the base URL string given here.
 */
object LorlavanInternalServiceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, LorlavanInternalService> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): LorlavanInternalService {
        // Retrofit's create() builds a proxy for the interface, so each call of this definition
        // yields a new proxy.
        return createRetrofitBuilder(
            "https://mock",
            p1.g(OkHttpClient::class, null, null),
            p1.g(f_2::class, null, null)
        )
            .build()
            .create(LorlavanInternalService::class.java)
    }
}
