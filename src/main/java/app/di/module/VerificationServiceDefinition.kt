package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.VerificationService

/**
 * Creates the VerificationService proxy from createRetrofitBuilder, with the OkHttpClient and Gson
 * taken from Koin by type inference.
 */
val VerificationServiceDefinition: Definition<VerificationService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(VerificationService::class.java)
}
