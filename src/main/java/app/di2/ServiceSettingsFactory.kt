package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.ContractHistoryPresenter
import app.ui.base.SchedulerProvider

/**
 * Builds ContractHistoryPresenter from the same three collaborator classes as
 * ServiceDetailsFactory; params is never read.
 */
internal object ServiceSettingsFactory :
        (p.b.b.l.a_2, p.b.b.i.a_2) -> ContractHistoryPresenter {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): ContractHistoryPresenter {
        return ContractHistoryPresenter(
            accountView = scope.g(AccountView::class, null, null),
            dordatixRepository = scope.g(DordatixRepository::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
