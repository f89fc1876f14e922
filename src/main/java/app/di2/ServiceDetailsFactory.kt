/*
 * Wires a DordaTixTitleViewModel to the router, DordatixRepository and scheduler provider from the
 * scope. These are the same three collaborators the other Dordatix factories here use, and any
 * parameters passed at injection are ignored.
 */
package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.DordaTixTitleViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceDetailsFactory : (Scope, ParametersHolder) -> DordaTixTitleViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): DordaTixTitleViewModel {
        return DordaTixTitleViewModel(
            router = scope.get(AccountView::class, null, null),
            interactor = scope.get(DordatixRepository::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
