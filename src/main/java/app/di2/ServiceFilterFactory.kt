package app.di2

import app.account.view.AccountView
import app.counter.correction4.CounterCorrectionViewModel
import app.counter.transmission.CounterCorrectionInteractor

/**
 * Builds the CounterCorrectionViewModel from app.counter.correction4. ServiceTariffFactory builds
 * the one from correction3 under the same simple name.
 */
internal object ServiceFilterFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> CounterCorrectionViewModel {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): CounterCorrectionViewModel {
        return CounterCorrectionViewModel(
            accountView = scope.g(AccountView::class, null, null),
            interactor = scope.g(CounterCorrectionInteractor::class, null, null),
        )
    }
}
