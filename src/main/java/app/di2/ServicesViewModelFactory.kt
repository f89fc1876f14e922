/*
 * Produces a ServicesViewModel with six dependencies drawn from the Koin scope; the lookups run on
 * every invoke, so the scope's definitions decide whether instances are shared.
 */
package app.di2

import app.catalog.filter.services.ServicesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServicesViewModelFactory : Function2<Scope, ParametersHolder, ServicesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServicesViewModel {
        return ServicesViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
