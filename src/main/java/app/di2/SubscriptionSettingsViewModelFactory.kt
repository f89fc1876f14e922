/*
 * Builds a ProfileHomeViewModel for Koin from a single dependency resolved from the scope by type,
 * ignoring definition parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.contacts.dialog.ProfileHomeViewModel

object SubscriptionSettingsViewModelFactory : Function2<Scope, ParametersHolder, ProfileHomeViewModel> {
    override fun invoke(scope: Scope, p2: ParametersHolder): ProfileHomeViewModel =
        ProfileHomeViewModel(scope.get())
}
