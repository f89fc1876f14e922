/*
 * Koin definition providing the passport data source as a PassportDataRepo backed by
 * PassportDataApi.
 */
package app.di

import app.profile.impl.PassportDataApi
import app.profile.impl.PassportDataRepo
import app.profile.impl.PassportDataSource
import org.koin.core.definition.Definition

internal val handleDefinition: Definition<PassportDataSource> =
    { params -> PassportDataRepo(get<PassportDataApi>()) }
