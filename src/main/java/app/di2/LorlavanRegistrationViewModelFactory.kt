package app.di2

import app.lorlavan.viewmodel.LorlavanRegistrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LorlavanRegistrationViewModelFactory : Function2<Scope, ParametersHolder, LorlavanRegistrationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LorlavanRegistrationViewModel {
        // Builds LorlavanRegistrationViewModel from four scope dependencies resolved by type;
        // parameters are unused.
        return LorlavanRegistrationViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
