package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.DordaTixTitleViewModel
import app.ui.base.SchedulerProvider

/**
 * Builds the title view model from three collaborators looked up by class in scope; params is
 * never read.
 */
internal object ServiceDetailsFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> DordaTixTitleViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): DordaTixTitleViewModel {
        return DordaTixTitleViewModel(
            accountView = scope.g(AccountView::class, null, null),
            dordatixRepository = scope.g(DordatixRepository::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
