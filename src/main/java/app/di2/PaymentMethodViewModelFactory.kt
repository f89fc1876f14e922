/*
 * Builds a ProfileSettingsViewModel for Koin, resolving all six constructor arguments from the
 * scope by inferred type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.passport.ui.ProfileSettingsViewModel

object PaymentMethodViewModelFactory : Function2<Scope, ParametersHolder, ProfileSettingsViewModel> {
    /**
     * Definition parameters are not read, so callers need pass none.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): ProfileSettingsViewModel =
        ProfileSettingsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
