/*
 * Returns a Retrofit-generated PushNotificationService. A new Retrofit is built each time this
 * definition runs, using the client and Gson resolved from Koin.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.PushNotificationService

val PushNotificationServiceDefinition: Definition<PushNotificationService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(PushNotificationService::class.java)
}
