package app.di2

import app.account.view.AccountView
import app.counter.correction4.PhotoCorrectionViewModel
import app.counter.transmission.CounterCorrectionInteractor
import app.ui.base.SchedulerProvider

/**
 * Builds PhotoCorrectionViewModel from the same CounterCorrectionInteractor class that
 * ServiceFilterFactory uses; params is never read.
 */
internal object ServiceRequestFactory :
        (p.b.b.l.a_2, p.b.b.i.a_2) -> PhotoCorrectionViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): PhotoCorrectionViewModel {
        return PhotoCorrectionViewModel(
            interactor = scope.g(CounterCorrectionInteractor::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
        )
    }
}
