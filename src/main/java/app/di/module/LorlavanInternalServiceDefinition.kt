package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds LorlavanInternalService from the shared OkHttpClient and Gson converter. Relative endpoint
 * paths resolve against the base URL string given here.
 */
object LorlavanInternalServiceDefinition : Function2<Scope, ParametersHolder, LorlavanInternalService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LorlavanInternalService {
        // Retrofit's create() builds a proxy for the interface, so each call of this definition
        // yields a new proxy.
        return createRetrofitBuilder(
            "https://mock",
            p1.get(OkHttpClient::class, null, null),
            p1.get(Gson::class, null, null)
        )
            .build()
            .create(LorlavanInternalService::class.java)
    }
}
