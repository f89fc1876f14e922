/*
 * Creates the NoticeRoutineApiService Retrofit proxy. Its calls use the Gson conversion and the Rx
 * error-handling adapter configured in createRetrofitBuilder.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.NoticeRoutineApiService

val NoticeRoutineServiceDefinition: Definition<NoticeRoutineApiService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(NoticeRoutineApiService::class.java)
}
