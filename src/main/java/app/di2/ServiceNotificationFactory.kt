/*
 * Supplies DordaTixViewModel to the container as a stateless function object, and a fresh view
 * model is constructed each time it is invoked.
 */
package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.DordaTixViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds DordaTixViewModel from AccountView, DordatixRepository and SchedulerProvider
 * looked up by class; params is never read.
 */
internal object ServiceNotificationFactory :
        (Scope, ParametersHolder) -> DordaTixViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): DordaTixViewModel {
        // The lookups run in argument order, so if AccountView has no binding, the failure
        // surfaces before the repository is resolved.
        return DordaTixViewModel(
            router = scope.get(AccountView::class, null, null),
            interactor = scope.get(DordatixRepository::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
