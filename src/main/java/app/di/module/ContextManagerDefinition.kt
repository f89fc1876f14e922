/*
 * Koin factory that exposes a PaymentStringProvider, built from the scope's Context, under the
 * ErrorLabels type.
 */
package app.di.module

import android.content.Context
import app.data.resources.payment.PaymentStringProvider
import app.resources.ErrorLabels
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextManagerDefinition : Function2<Scope, ParametersHolder, ErrorLabels> {
    /**
     * The inferred return type, PaymentStringProvider, must be a subtype of ErrorLabels.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            PaymentStringProvider(p1.get(Context::class, null, null))
}
