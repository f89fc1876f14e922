package app.di2

import app.account.AccountRepository
import app.account.lock.AccountInfoViewModel
import org.koin.core.scope.Scope
import p.b.b.i.a_2
import accountinfo.AccountInfoStore

/**
 * Builds an AccountInfoViewModel from two scoped stores. The parameters are not read.
 */
internal object ConfigViewModelDefinition : Function2<Scope, a_2, AccountInfoViewModel> {

    override fun invoke(viewModel: Scope, parameters: a_2): AccountInfoViewModel {
        return AccountInfoViewModel(
            viewModel.get<AccountRepository>(),
            viewModel.get<AccountInfoStore>(),
        )
    }
}
