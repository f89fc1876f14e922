/*
 * Builds a ContractEmailViewModel from three scope-resolved dependencies; as a Function2 of Scope
 * and ParametersHolder it fits where Koin expects a definition.
 */
package app.di2

import app.contract.email.ContractEmailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContractEmailViewModelFactory : Function2<Scope, ParametersHolder, ContractEmailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContractEmailViewModel {
        return ContractEmailViewModel(scope.get(), scope.get(), scope.get())
    }

}
