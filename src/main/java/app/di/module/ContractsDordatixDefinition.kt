package app.di.module

import android.content.Context
import app.di.Labeled
import dordatix.contracts.v3.ContractsDordatixRepository
import dordatix.contracts.v3.ContractsDordatixRepositoryImpl
import ru.valledex.lkkcomu.data.api.service.ContractsDordatixApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ContractsDordatixRepository from Context, Labeled, the contracts API and Countable.
 */
object ContractsDordatixDefinition : Function2<Scope, ParametersHolder, ContractsDordatixRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContractsDordatixRepository {
        // Arguments are positional, so keep the lookups in the AuthRepositoryImpl-independent
        // order the ContractsDordatixRepositoryImpl constructor expects.
        return ContractsDordatixRepositoryImpl(
            p1.get(Context::class, null, null),
            p1.get(Labeled::class, null, null),
            p1.get(ContractsDordatixApi::class, null, null),
            p1.get(Countable::class, null, null)
        )
    }
}
