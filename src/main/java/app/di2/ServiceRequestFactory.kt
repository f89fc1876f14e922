/*
 * Builds a PhotoCorrectionViewModel that uses the same CounterCorrectionInteractor type as the two
 * CounterCorrectionViewModel factories. Unlike them, it also receives a SchedulerProvider. All
 * three dependencies come from the scope, and params is unused.
 */
package app.di2

import app.account.view.AccountView
import app.counter.correction4.PhotoCorrectionViewModel
import app.counter.transmission.CounterCorrectionInteractor
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceRequestFactory :
        (Scope, ParametersHolder) -> PhotoCorrectionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PhotoCorrectionViewModel {
        return PhotoCorrectionViewModel(
            counterCorrectInteractor = scope.get(CounterCorrectionInteractor::class, null, null),
            router = scope.get(AccountView::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
