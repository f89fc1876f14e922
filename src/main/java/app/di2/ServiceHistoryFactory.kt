package app.di2

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.dordatix.viewmodel.FileUploadViewModel
import app.ui.base.SchedulerProvider

/**
 * Builds FileUploadViewModel from three collaborators looked up by class in scope; params is never
 * read.
 */
internal object ServiceHistoryFactory :
        (p.b.b.l.a_2, p.b.b.i.a_2) -> FileUploadViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): FileUploadViewModel {
        return FileUploadViewModel(
            dordatixRepository = scope.g(DordatixRepository::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
