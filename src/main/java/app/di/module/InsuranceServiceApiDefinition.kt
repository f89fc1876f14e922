package app.di.module

import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.InsuranceServiceApi

object InsuranceServiceApiDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, InsuranceServiceApi> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): InsuranceServiceApi {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(d.i.c.f_2::class, null, null)).build().create(InsuranceServiceApi::class.java)
    }
}
