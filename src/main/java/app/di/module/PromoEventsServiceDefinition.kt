package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.PromoEventsService

/**
 * Builds PromoEventsService as a Retrofit proxy. It shares the resolved OkHttpClient and f_2
 * converter with the other services.
 */
object PromoEventsServiceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, PromoEventsService> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): PromoEventsService {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(f_2::class, null, null))
            .build()
            .create(PromoEventsService::class.java)
    }
}
