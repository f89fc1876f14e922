/*
 * Returns the counter.correction3 CounterCorrectionViewModel, built only from the AccountView and
 * CounterCorrectionInteractor found in the scope. ServiceFilterFactory yields the correction4
 * class of the same simple name, so the import decides which one a binding gets.
 */
package app.di2

import app.account.view.AccountView
import app.counter.correction3.CounterCorrectionViewModel
import app.counter.transmission.CounterCorrectionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceTariffFactory : (Scope, ParametersHolder) -> CounterCorrectionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CounterCorrectionViewModel {
        return CounterCorrectionViewModel(
            router = scope.get(AccountView::class, null, null),
            counterCorrectInteractor = scope.get(CounterCorrectionInteractor::class, null, null),
        )
    }
}
