/*
 * Supplies a Koin definition that builds an OnboardingViewModel from a ProfileSessionRepo and an
 * AccountView resolved from the scope.
 */
package app.di2

import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import onboarding.OnboardingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object OperationsViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): OnboardingViewModel {
        // The parameters holder is ignored; both dependencies come only from the scope.
        return OnboardingViewModel(
            viewModel.get<ProfileSessionRepo>(),
            viewModel.get<AccountView>(),
        )
    }
}
