package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.DordaTixViewModel
import app.ui.base.SchedulerProvider

/**
 * Builds DordaTixViewModel from AccountView, DordatixRepository and SchedulerProvider
 * looked up by class; params is never read.
 */
internal object ServiceNotificationFactory :
        (p.b.b.l.a_2, p.b.b.i.a_2) -> DordaTixViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): DordaTixViewModel {
        return DordaTixViewModel(
            accountView = scope.g(AccountView::class, null, null),
            dordatixRepository = scope.g(DordatixRepository::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
