package app.di.module

import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.SubscribeServiceApi

object SubscribeServiceApiDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, SubscribeServiceApi> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): SubscribeServiceApi {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(d.i.c.f_2::class, null, null)).build().create(SubscribeServiceApi::class.java)
    }
}
