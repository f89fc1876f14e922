/*
 * Koin definition creating the RemoveAccountService Retrofit proxy via createRetrofitBuilder,
 * configured with the container's OkHttpClient, Gson and a fixed base URL.
 */
package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService

internal val RemoveAccountServiceDefinition: Definition<RemoveAccountService> =
    {
        createRetrofitBuilder(
            url = "https://mock",
            okHttpClient = get<OkHttpClient>(),
            gson = get<Gson>()
        ).build().create(RemoveAccountService::class.java)
    }
