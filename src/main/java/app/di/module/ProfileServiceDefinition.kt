/*
 * A Koin definition that builds a Retrofit instance and returns its generated ProfileService
 * implementation.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.ProfileService

val ProfileServiceDefinition: Definition<ProfileService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(ProfileService::class.java)
}
