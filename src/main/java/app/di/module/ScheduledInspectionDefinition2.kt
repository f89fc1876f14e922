package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.ScheduledInspectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ScheduledInspectionApi from the shared client and converter. Relative endpoint paths
 * resolve against the given base URL.
 */
object ScheduledInspectionDefinition2 : Function2<Scope, ParametersHolder, ScheduledInspectionApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScheduledInspectionApi {
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null))
            .build()
            .create(ScheduledInspectionApi::class.java)
    }
}
