package app.di.module

import d.i.c.f_2
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.ContractService

/**
 * Builds ContractService as a Retrofit proxy. Paths resolve against the base URL given in the
 * builder call.
 */
object ContractServiceDefinition2 : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ContractService> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): ContractService {
        return createRetrofitBuilder("https://mock", p1.g(OkHttpClient::class, null, null), p1.g(f_2::class, null, null))
            .build()
            .create(ContractService::class.java)
    }
}
