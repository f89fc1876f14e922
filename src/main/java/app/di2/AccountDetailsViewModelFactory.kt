/*
 * Builds a PaymentViewModel as a Koin definition, resolving five constructor arguments from the
 * scope by the types the constructor expects.
 */
package app.di2

import app.catalog.payment.PaymentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountDetailsViewModelFactory : Function2<Scope, ParametersHolder, PaymentViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentViewModel {
        // Callers must pass this String as the first definition parameter.
        val accountNumber = params.component1<String>()
        return PaymentViewModel(
            accountNumber,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
