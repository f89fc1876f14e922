package app.di.module

import android.content.Context
import app.di.Labeled
import dordatix.contracts.v3.ContractsDordatixRepository
import dordatix.contracts.v3.ContractsDordatixRepositoryImpl
import ru.valledex.lkkcomu.data.api.service.ContractsDordatixApi

/**
 * Builds ContractsDordatixRepository from Context, Labeled, the contracts API and Countable.
 */
object ContractsDordatixDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ContractsDordatixRepository> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): ContractsDordatixRepository {
        // Arguments are positional, so keep the lookups in the AuthRepositoryImpl-independent
        // order the ContractsDordatixRepositoryImpl constructor expects.
        return ContractsDordatixRepositoryImpl(
            p1.g(Context::class, null, null),
            p1.g(Labeled::class, null, null),
            p1.g(ContractsDordatixApi::class, null, null),
            p1.g(Countable::class, null, null)
        )
    }
}
