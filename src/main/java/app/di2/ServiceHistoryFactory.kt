/*
 * Creates a FileUploadViewModel backed by DordatixRepository, with AccountView and
 * SchedulerProvider, all resolved from the scope. A new view model is built on each call, while
 * the collaborators come from their own bindings.
 */
package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.FileUploadViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceHistoryFactory :
        (Scope, ParametersHolder) -> FileUploadViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FileUploadViewModel {
        return FileUploadViewModel(
            interactor = scope.get(DordatixRepository::class, null, null),
            router = scope.get(AccountView::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
