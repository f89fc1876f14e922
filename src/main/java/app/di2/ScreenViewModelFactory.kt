/*
 * Builds an AccountsViewModel whose fourteen constructor arguments are all resolved from the Koin
 * scope; no caller parameters are read.
 */
package app.di2

import app.accounts.list.AccountsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScreenViewModelFactory : Function2<Scope, ParametersHolder, AccountsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountsViewModel {
        // Each scope.get() is typed from its position in the constructor, so reordering
        // constructor parameters needs no change here, while adding or removing one does.
        return AccountsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
