package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.PromoEventsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds PromoEventsService as a Retrofit proxy. It shares the resolved OkHttpClient and Gson
 * converter with the other services.
 */
object PromoEventsServiceDefinition : Function2<Scope, ParametersHolder, PromoEventsService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PromoEventsService {
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null))
            .build()
            .create(PromoEventsService::class.java)
    }
}
