package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.LSService

/**
 * Builds the LSService proxy. LsRepositoryDefinition resolves this binding, so it must be
 * registered for that repository to build.
 */
object LsServiceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, LSService> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): LSService {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(f_2::class, null, null))
            .build()
            .create(LSService::class.java)
    }

}
