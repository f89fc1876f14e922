/*
 * Koin definition that creates the scheduled inspection service implementation, whose only
 * dependency is the inspection API resolved from the current scope.
 */
package app.di

import app.client.core.domain.usecase.account.inspection.ScheduledInspectionService
import app.client.core.domain.usecase.account.inspection.ScheduledInspectionServiceImpl
import app.data.api.service.InspectionApi
import org.koin.core.definition.Definition

internal val processorDefinition: Definition<ScheduledInspectionService> =
    { params ->
    ScheduledInspectionServiceImpl(
        get<InspectionApi>()
    )
}
