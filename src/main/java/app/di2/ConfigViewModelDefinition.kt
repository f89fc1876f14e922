/*
 * Supplies a Koin definition that builds an AccountInfoViewModel from an AccountRepository and an
 * AccountInfoStore resolved from the scope.
 */
package app.di2

import app.account.AccountRepository
import app.account.lock.AccountInfoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import accountinfo.AccountInfoStore

internal object ConfigViewModelDefinition : Function2<Scope, ParametersHolder, AccountInfoViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): AccountInfoViewModel {
        // The parameters holder is not read, so any values the caller passes are ignored.
        return AccountInfoViewModel(
            viewModel.get<AccountRepository>(),
            viewModel.get<AccountInfoStore>(),
        )
    }
}
