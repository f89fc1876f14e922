/*
 * Creates a ContractHistoryPresenter from the router, DordatixRepository and SchedulerProvider,
 * each resolved by class with no qualifier. Since no caller values are read, it can be requested
 * with a plain get or inject and no parametersOf.
 */
package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.ContractHistoryPresenter
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceSettingsFactory :
        (Scope, ParametersHolder) -> ContractHistoryPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): ContractHistoryPresenter {
        return ContractHistoryPresenter(
            router = scope.get(AccountView::class, null, null),
            interactor = scope.get(DordatixRepository::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
