/*
 * Supplies BankOfIdeasDataRepository as a BankOfIdeasRepositoryImpl built from the scope's Labeled
 * and BankOfIdeasApi. If either type has no unqualified definition, Koin throws rather than
 * passing null.
 */
package app.di.module

import app.bankideas.repo.BankOfIdeasDataRepository
import app.data.profile.BankOfIdeasRepositoryImpl
import app.di.Labeled
import ru.valledex.lkkcomu.data.api.service.BankOfIdeasApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BankOfIdeasDefinition : Function2<Scope, ParametersHolder, BankOfIdeasDataRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BankOfIdeasDataRepository {
        return BankOfIdeasRepositoryImpl(
            p1.get(Labeled::class, null, null),
            p1.get(BankOfIdeasApi::class, null, null)
        )
    }
}
