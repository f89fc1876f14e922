/*
 * Binds ContractApi to ContractRepositoryImpl, whose two constructor arguments Koin resolves by
 * type.
 */
package app.di.module

import app.data.api.service.ContractApi
import app.data.profile.ContractRepositoryImpl
import org.koin.core.definition.Definition

val ContractServiceDefinition: Definition<ContractApi> = {
    ContractRepositoryImpl(get(), get())
}
