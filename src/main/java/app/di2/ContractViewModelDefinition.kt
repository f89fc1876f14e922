/*
 * Supplies a Koin definition that builds a ContractViewModel for one Contract passed by the
 * caller, adding three dependencies from the scope.
 */
package app.di2

import app.account.view.AccountView
import app.contract.detail.ContractViewModel
import app.contract.interactor.ContractInteractor
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

internal object ContractViewModelDefinition : Function2<Scope, ParametersHolder, ContractViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): ContractViewModel {
        // The first parameter must be a Contract; if none is passed or it has another type,
        // creating the view model fails.
        val (contract: Contract) = parameters
        // The caller's contract goes first, ahead of the scope lookups, to match the constructor's
        // order.
        return ContractViewModel(
            contract,
            viewModel.get<ContractInteractor>(),
            viewModel.get<AccountView>(),
            viewModel.get<SchedulerProvider>(),
        )
    }
}
