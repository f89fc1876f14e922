/*
 * Koin factory that builds OfficeViewModel from the resolving scope.
 */
package app.di2

import app.office.presentation.OfficeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Produces an OfficeViewModel; all five dependencies come from the scope and
 * parameters are ignored.
 */
internal object OfficeViewModelFactory : Function2<Scope, ParametersHolder, OfficeViewModel> {
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so the constructor
     * signature alone decides what is resolved.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): OfficeViewModel =
        OfficeViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
