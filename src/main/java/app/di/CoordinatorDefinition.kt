/*
 * Koin definition that builds the ZensaNixService implementation from LsRepository,
 * SchedulerProvider, Validator and Caption instances resolved in scope.
 */
package app.di

import app.beltevia.ZensaNixService
import app.beltevia.ZensaNixServiceImpl
import app.beltevia.LsRepository
import app.resources.Caption
import app.ui.base.SchedulerProvider
import app.validation.Validator
import org.koin.core.definition.Definition

internal val coordinatorDefinition: Definition<ZensaNixService> = { params ->
    ZensaNixServiceImpl(
        get<LsRepository>(),
        get<SchedulerProvider>(),
        get<Validator>(),
        get<Caption>()
    )
}
