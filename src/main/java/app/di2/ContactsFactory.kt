package app.di2

import app.dordatix.repository.DordatixRepository
import app.account.view.AccountView
import app.dordatix.viewmodel.DordatixDocumentPresenter
import app.ui.base.SchedulerProvider

/**
 * Builds DordatixDocumentPresenter from three collaborators looked up by class in scope;
 * params is never read.
 */
internal object ContactsFactory :
        (p.b.b.l.a_2, p.b.b.i.a_2) -> DordatixDocumentPresenter {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): DordatixDocumentPresenter {
        return DordatixDocumentPresenter(
            dordatixRepository = scope.g(DordatixRepository::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
