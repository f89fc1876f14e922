/*
 * Creates the LkkApi Retrofit proxy via createRetrofitBuilder, using the container's OkHttpClient
 * and Gson and a fixed URL.
 */
package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.LkkApi

internal val LkkApiDefinition: Definition<LkkApi> = {
    createRetrofitBuilder(
        url = "https://mock",
        okHttpClient = get<OkHttpClient>(),
        gson = get<Gson>()
    )
        .build()
        .create(LkkApi::class.java)
}
