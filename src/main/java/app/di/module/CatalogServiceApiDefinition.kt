/*
 * Koin factory that creates a CatalogService from the scope's OkHttpClient and Gson through
 * createRetrofitBuilder.
 */
package app.di.module

import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.CatalogService
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CatalogServiceApiDefinition : Function2<Scope, ParametersHolder, CatalogService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CatalogService {
        // Uses the same base URL literal as BankOfIdeasApiDefinition and the other API definitions
        // beside it.
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null)).build().create(CatalogService::class.java)
    }
}
