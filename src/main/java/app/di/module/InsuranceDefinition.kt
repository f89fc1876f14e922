/*
 * Supplies InsuranceDataRepo as an InsuranceRepository built from Labeled and InsuranceServiceApi.
 * Both are resolved unqualified from the scope, in the order that constructor takes them.
 */
package app.di.module

import app.data.profile.InsuranceRepository
import app.di.Labeled
import app.insurance.InsuranceDataRepo
import ru.valledex.lkkcomu.data.api.service.InsuranceServiceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InsuranceDefinition : Function2<Scope, ParametersHolder, InsuranceDataRepo> {
    override fun invoke(p1: Scope, p2: ParametersHolder): InsuranceDataRepo {
        return InsuranceRepository(
            p1.get(Labeled::class, null, null),
            p1.get(InsuranceServiceApi::class, null, null)
        )
    }
}
