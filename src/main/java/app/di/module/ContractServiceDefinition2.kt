package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.data.api.service.ContractService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContractServiceDefinition2 : Function2<Scope, ParametersHolder, ContractService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContractService {
        // The arguments are positional here: url, then okHttpClient, then gson.
        return createRetrofitBuilder("https://mock", p1.get(OkHttpClient::class, null, null), p1.get(Gson::class, null, null))
            .build()
            .create(ContractService::class.java)
    }
}
