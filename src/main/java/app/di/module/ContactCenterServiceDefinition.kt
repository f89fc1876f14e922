/*
 * A Koin definition that produces a ContactCenterService Retrofit proxy. Its two get() calls
 * resolve the OkHttpClient and Gson parameters by type.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.ContactCenterService

val ContactCenterServiceDefinition: Definition<ContactCenterService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(ContactCenterService::class.java)
}
