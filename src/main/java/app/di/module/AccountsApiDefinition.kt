/*
 * Koin definition that builds the Retrofit AccountsApi from the container's OkHttpClient and Gson.
 */
package app.di.module

import app.data.api.service.AccountsApi
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

/**
 * Each run of this lambda builds a new Retrofit instance and a new service proxy.
 */
internal val AccountsApiDefinition: Definition<AccountsApi> =
    {
        createRetrofitBuilder(
            url = "https://mock",
            okHttpClient = get<OkHttpClient>(),
            gson = get<Gson>()
        ).build().create(AccountsApi::class.java)
    }
