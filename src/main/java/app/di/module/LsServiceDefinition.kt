package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.LSService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the LSService proxy. LsRepositoryDefinition resolves this binding, so it must be
 * registered for that repository to build.
 */
object LsServiceDefinition : Function2<Scope, ParametersHolder, LSService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LSService {
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null))
            .build()
            .create(LSService::class.java)
    }

}
