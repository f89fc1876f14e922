package app.di.module

import android.content.Context
import app.data.resources.payment.PaymentStringProvider
import app.resources.ErrorLabels

/**
 * Binds ErrorLabels to a PaymentStringProvider over the resolved Context.
 */
object ContextManagerDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ErrorLabels> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            PaymentStringProvider(p1.g(Context::class, null, null))
}
