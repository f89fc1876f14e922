/*
 * Builds an AccountAdditionViewModel from six dependencies resolved out of the Koin scope; each
 * scope.get() takes its type from the matching constructor parameter, and the parameters holder
 * goes unused.
 */
package app.di2

import app.account.addition.AccountAdditionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountAdditionViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountAdditionViewModel {
        return AccountAdditionViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
