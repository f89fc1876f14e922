/*
 * Produces a PromocodeViewModel with five dependencies looked up in the Koin scope; creation fails
 * at that moment if any of those types has no definition.
 */
package app.di2

import app.promocode.tabs.PromocodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PromocodeViewModelFactory : Function2<Scope, ParametersHolder, PromocodeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromocodeViewModel {
        return PromocodeViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
