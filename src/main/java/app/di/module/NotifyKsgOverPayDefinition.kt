/*
 * Binds OverPayApi to NotifyKsgOverPayRepository, passing it two dependencies that Koin resolves
 * by type.
 */
package app.di.module

import app.data.api.service.OverPayApi
import app.data.profile.NotifyKsgOverPayRepository
import org.koin.core.definition.Definition

val NotifyKsgOverPayDefinition: Definition<OverPayApi> = {
    NotifyKsgOverPayRepository(get(), get())
}
