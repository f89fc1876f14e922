package app.di.module

import app.data.profile.InsuranceRepository
import app.di.Labeled
import app.insurance.InsuranceDataRepo
import ru.valledex.lkkcomu.data.api.service.InsuranceServiceApi

/**
 * Builds InsuranceDataRepo. Labeled is passed first and the service API second, in the order
 * InsuranceRepository takes them.
 */
object InsuranceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, InsuranceDataRepo> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): InsuranceDataRepo {
        return InsuranceRepository(
            p1.g(Labeled::class, null, null),
            p1.g(InsuranceServiceApi::class, null, null)
        )
    }
}
