/*
 * Binds InspectionApi to ScheduledInspectionRepositoryImpl, constructed with two dependencies that
 * Koin resolves by type.
 */
package app.di.module

import app.data.api.service.InspectionApi
import app.data.profile.ScheduledInspectionRepositoryImpl
import org.koin.core.definition.Definition

val ScheduledInspectionDefinition: Definition<InspectionApi> = {
    ScheduledInspectionRepositoryImpl(get(), get())
}
