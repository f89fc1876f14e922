/*
 * Koin definition creating the insurance module from the insurance data repo and the app data
 * source, passed as named arguments.
 */
package app.di

import app.api.AppDataSource
import app.insurance.InsuranceDataRepo
import app.insurance.InsuranceModule
import app.insurance.InsuranceModuleImpl
import org.koin.core.definition.Definition

internal val insuranceModule: Definition<InsuranceModule> =
    { params ->
        InsuranceModuleImpl(
            insuranceDataRepo = get<InsuranceDataRepo>(),
            accountRepo = get<AppDataSource>()
        )
    }
