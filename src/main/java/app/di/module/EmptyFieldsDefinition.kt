/*
 * Koin definition building the EmptyFieldsRepo as an EmptyFieldsRepository from the container's
 * EmptyFieldsService, AppPreferences and Countable bindings.
 */
package app.di.module

import app.data.profile.EmptyFieldsRepository
import app.profile.fillempty.EmptyFieldsRepo
import app.storage.AppPreferences
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.EmptyFieldsService

val EmptyFieldsDefinition: Definition<EmptyFieldsRepo> = {
    EmptyFieldsRepository(
        get<EmptyFieldsService>(),
        get<AppPreferences>(),
        get<Countable>(),
    )
}
