/*
 * Koin factory that creates a PassportDataServiceApi through createRetrofitBuilder from the
 * scope's OkHttpClient and Gson.
 */
package app.di.module

import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.PassportDataServiceApi
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PassportDataApiDefinition : Function2<Scope, ParametersHolder, PassportDataServiceApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PassportDataServiceApi {
        // build() finishes the builder, and create then yields the PassportDataServiceApi
        // implementation that is handed to Koin.
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null)).build().create(PassportDataServiceApi::class.java)
    }
}
