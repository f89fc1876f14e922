/*
 * Koin definition that builds the ideas repository implementation from three dependencies resolved
 * in the current scope.
 */
package app.di

import app.api.AppDataSource
import app.bankideas.repo.BankOfIdeasDataRepository
import app.bankideas.repo.BankOfIdeasRepository
import app.bankideas.repo.BankOfIdeasRepositoryImpl
import app.form.validation.UiMetadataCache
import org.koin.core.definition.Definition

/**
 * Arguments are positional, so their order must match the implementation's constructor.
 */
internal val adapterRepository: Definition<BankOfIdeasRepository> =
    { params ->
        BankOfIdeasRepositoryImpl(
            get<BankOfIdeasDataRepository>(),
            get<AppDataSource>(), get<UiMetadataCache>()
        )
    }
