package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService

/**
 * Builds CounterCorrectionService. Named arguments keep url, client and converterFactory bound
 * correctly even if their order changes.
 */
object CounterCorrectionServiceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, CounterCorrectionService> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): CounterCorrectionService {
        return createRetrofitBuilder(url = "https://mock", client = p1.g(OkHttpClient::class, null, null), converterFactory = p1.g(f_2::class, null, null))
            .build()
            .create(CounterCorrectionService::class.java)
    }
}
