package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.NotifyKsgOverPayApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds NotifyKsgOverPayApi as a Retrofit proxy. It uses the OkHttpClient and Gson converter
 * resolved from the same scope.
 */
object NotifyKsgDefinition : Function2<Scope, ParametersHolder, NotifyKsgOverPayApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NotifyKsgOverPayApi {
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null))
            .build()
            .create(NotifyKsgOverPayApi::class.java)
    }
}
