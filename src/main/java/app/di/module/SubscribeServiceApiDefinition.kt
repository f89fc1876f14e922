/*
 * Koin factory that builds a SubscribeServiceApi with createRetrofitBuilder over the scope's
 * OkHttpClient and Gson.
 */
package app.di.module

import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.SubscribeServiceApi
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscribeServiceApiDefinition : Function2<Scope, ParametersHolder, SubscribeServiceApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SubscribeServiceApi {
        // Each call builds a fresh Retrofit instance before creating the service.
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null)).build().create(SubscribeServiceApi::class.java)
    }
}
