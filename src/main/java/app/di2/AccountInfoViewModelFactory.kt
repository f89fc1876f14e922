/*
 * Builds an AccountInfoViewModel for Koin, resolving its three constructor arguments from the
 * scope by their declared types; any passed parameters are ignored.
 */
package app.di2

import account.info.view.AccountInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountInfoViewModelFactory : Function2<Scope, ParametersHolder, AccountInfoViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountInfoViewModel {
        return AccountInfoViewModel(scope.get(), scope.get(), scope.get())
    }
}
