/*
 * Koin definition building the CallCenterApi as a ContactCenterRepositoryImpl from the container's
 * Countable and ContactCenterService bindings.
 */
package app.di.module

import app.data.api.service.CallCenterApi
import app.data.profile.ContactCenterRepositoryImpl
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.ContactCenterService

val ContactCenterDefinition: Definition<CallCenterApi> = {
    ContactCenterRepositoryImpl(
        get<Countable>(),
        get<ContactCenterService>(),
    )
}
