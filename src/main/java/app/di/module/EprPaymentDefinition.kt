package app.di.module

import app.data.repository.payment.EprPaymentRepository
import app.di.Labeled
import payment.screen.EprPaymentRepo
import ru.valledex.lkkcomu.data.api.service.EprPaymentService

/**
 * Builds the EprPaymentRepo binding. The two dependencies are passed in constructor order, so
 * reordering the lookups changes which argument each fills.
 */
object EprPaymentDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, EprPaymentRepo> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): EprPaymentRepo {
        return EprPaymentRepository(
            p1.g(Labeled::class, null, null),
            p1.g(EprPaymentService::class, null, null)
        )
    }
}
