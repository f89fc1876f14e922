/*
 * Provides AuthApi to Koin as a Retrofit proxy built from createRetrofitBuilder with an injected
 * client and Gson.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.AuthApi

val AuthApiDefinition: Definition<AuthApi> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(AuthApi::class.java)
}
