/*
 * Supplies EprPaymentRepo as an EprPaymentRepository built from Labeled and EprPaymentService.
 * Both are resolved from the scope with no qualifier, so they must be registered before this
 * definition runs.
 */
package app.di.module

import app.data.repository.payment.EprPaymentRepository
import app.di.Labeled
import payment.screen.EprPaymentRepo
import ru.valledex.lkkcomu.data.api.service.EprPaymentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EprPaymentDefinition : Function2<Scope, ParametersHolder, EprPaymentRepo> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EprPaymentRepo {
        return EprPaymentRepository(
            p1.get(Labeled::class, null, null),
            p1.get(EprPaymentService::class, null, null)
        )
    }
}
