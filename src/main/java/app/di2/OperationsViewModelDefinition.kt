package app.di2

import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import onboarding.OnboardingViewModel
import org.koin.core.scope.Scope
import p.b.b.i.a_2

/**
 * Builds an OnboardingViewModel from two scoped lookups. The parameters are not read.
 */
internal object OperationsViewModelDefinition : Function2<Scope, a_2, OnboardingViewModel> {

    override fun invoke(viewModel: Scope, parameters: a_2): OnboardingViewModel {
        return OnboardingViewModel(
            viewModel.get<ProfileSessionRepo>(),
            viewModel.get<AccountView>(),
        )
    }
}
