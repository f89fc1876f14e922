/*
 * Koin definition creating the UiMetadataApi Retrofit proxy via createRetrofitBuilder, configured
 * with the container's OkHttpClient and Gson and a fixed base URL.
 */
package app.di.module

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi

internal val UiMetadataApiDefinition: Definition<UiMetadataApi> = {
    createRetrofitBuilder(
        url = "https://mock",
        okHttpClient = get<OkHttpClient>(),
        gson = get<Gson>()
    )
        .build()
        .create(UiMetadataApi::class.java)
}
