/*
 * Provides QuestionService as a Retrofit proxy whose responses are parsed by the Gson instance
 * Koin resolves.
 */
package app.di.module

import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.QuestionService

val QuestionServiceDefinition: Definition<QuestionService> = {
    createRetrofitBuilder(
        "https://mock",
        get(),
        get()
    ).build().create(QuestionService::class.java)
}
