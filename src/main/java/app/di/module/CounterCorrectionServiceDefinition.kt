package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CounterCorrectionService. Named arguments keep url, okHttpClient and gson bound
 * correctly even if their order changes.
 */
object CounterCorrectionServiceDefinition : Function2<Scope, ParametersHolder, CounterCorrectionService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CounterCorrectionService {
        return createRetrofitBuilder(url = "https://mock", okHttpClient = p1.get(OkHttpClient::class, null, null), gson = p1.get(Gson::class, null, null))
            .build()
            .create(CounterCorrectionService::class.java)
    }
}
