/*
 * Builds EmptyFieldsService from createRetrofitBuilder. Koin infers the two get() calls as
 * OkHttpClient and Gson.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.EmptyFieldsService

val EmptyFieldsServiceDefinition: Definition<EmptyFieldsService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(EmptyFieldsService::class.java)
}
