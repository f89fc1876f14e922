/*
 * Supplies a Koin definition for a ZensaNixPresenter: one Boolean flag comes from the parameters
 * and seven dependencies are resolved from the scope, all passed positionally.
 */
package app.di2

import app.account.view.AccountView
import app.account.AccountRepository as AccountRepo
import app.beltevia.ZensaNixService
import app.beltevia.ProfileSubscriptionUpdater
import app.events.EventHandler
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.zensanix.presenter.ZensaNixPresenter
import account.add.presenter.AccountAddInteractor

/**
 * Builds an ZensaNixPresenter. The caller must supply a Boolean as the first parameter.
 */
internal object EmailCheckboxViewModelDefinition : Function2<Scope, ParametersHolder, ZensaNixPresenter> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): ZensaNixPresenter {
        // For example, passing true gives withEmailCheckbox true; a first value that is not a
        // Boolean makes the definition fail.
        val (withEmailCheckbox: Boolean) = parameters
        // AccountRepo is the import alias for app.account.AccountRepository. The flag goes first,
        // followed by the lookups in constructor order, and each lookup throws if its type has no
        // definition.
        return ZensaNixPresenter(
            withEmailCheckbox,
            viewModel.get<AccountAddInteractor>(),
            viewModel.get<ProfileSubscriptionUpdater>(),
            viewModel.get<AccountRepo>(),
            viewModel.get<SchedulerProvider>(),
            viewModel.get<AccountView>(),
            viewModel.get<ZensaNixService>(),
            viewModel.get<EventHandler>()
        )
    }
}
