/*
 * Supplies a Koin-style definition that creates a new DordatixDocumentPresenter on every call,
 * wiring it to the repository, the AccountView router and the scheduler provider from the calling
 * scope.
 */
package app.di2

import app.dordatix.repository.DordatixRepository
import app.account.view.AccountView
import app.dordatix.viewmodel.DordatixDocumentPresenter
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds DordatixDocumentPresenter from three collaborators looked up by class in scope;
 * params is never read.
 */
internal object ContactsFactory :
        (Scope, ParametersHolder) -> DordatixDocumentPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): DordatixDocumentPresenter {
        // Each get passes a null qualifier and null parameters, so it returns the default binding
        // for that class and fails if the scope has none.
        return DordatixDocumentPresenter(
            interactor = scope.get(DordatixRepository::class, null, null),
            router = scope.get(AccountView::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
