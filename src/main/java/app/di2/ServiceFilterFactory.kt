/*
 * Builds the counter.correction4 CounterCorrectionViewModel, not the correction3 class of the same
 * name that ServiceTariffFactory returns. It uses only the router and CounterCorrectionInteractor;
 * no scheduler provider or parameters are read.
 */
package app.di2

import app.account.view.AccountView
import app.counter.correction4.CounterCorrectionViewModel
import app.counter.transmission.CounterCorrectionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceFilterFactory : (Scope, ParametersHolder) -> CounterCorrectionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CounterCorrectionViewModel {
        return CounterCorrectionViewModel(
            router = scope.get(AccountView::class, null, null),
            counterCorrectInteractor = scope.get(CounterCorrectionInteractor::class, null, null),
        )
    }
}
