/*
 * Supplies PassportDataApi through PassportDataRepository, built from two Koin-resolved
 * constructor arguments.
 */
package app.di.module

import app.data.profile.PassportDataRepository
import app.profile.impl.PassportDataApi
import org.koin.core.definition.Definition

val PassportDataServiceDefinition: Definition<PassportDataApi> = {
    PassportDataRepository(get(), get())
}
