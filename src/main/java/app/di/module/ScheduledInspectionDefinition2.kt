package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.ScheduledInspectionApi

/**
 * Builds ScheduledInspectionApi from the shared client and converter. Relative endpoint paths
 * resolve against the given base URL.
 */
object ScheduledInspectionDefinition2 : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ScheduledInspectionApi> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): ScheduledInspectionApi {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(f_2::class, null, null))
            .build()
            .create(ScheduledInspectionApi::class.java)
    }
}
