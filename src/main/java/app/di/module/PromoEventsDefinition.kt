/*
 * Koin definition building the PromoApi as a PromoEventsRepository from the container's
 * PromoEventsService and Labeled bindings.
 */
package app.di.module

import app.data.api.service.PromoApi
import app.data.repository.payment.PromoEventsRepository
import app.di.Labeled
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.PromoEventsService

internal val PromoEventsDefinition: Definition<PromoApi> = {
    PromoEventsRepository(
        get<PromoEventsService>(),
        get<Labeled>()
    )
}
