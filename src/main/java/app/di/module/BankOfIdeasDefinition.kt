package app.di.module

import app.bankideas.repo.BankOfIdeasDataRepository
import app.data.profile.BankOfIdeasRepositoryImpl
import app.di.Labeled
import ru.valledex.lkkcomu.data.api.service.BankOfIdeasApi

/**
 * Builds BankOfIdeasDataRepository. Labeled comes before the API argument, matching the order of
 * the BankOfIdeasRepositoryImpl constructor.
 */
object BankOfIdeasDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, BankOfIdeasDataRepository> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): BankOfIdeasDataRepository {
        return BankOfIdeasRepositoryImpl(
            p1.g(Labeled::class, null, null),
            p1.g(BankOfIdeasApi::class, null, null)
        )
    }
}
