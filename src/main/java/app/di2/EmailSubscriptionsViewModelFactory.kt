/*
 * Builds an EmailSubscriptionsViewModel for Koin from one dependency resolved from the scope by
 * type; passed parameters go unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.contacts.dialog.EmailSubscriptionsViewModel

object EmailSubscriptionsViewModelFactory : Function2<Scope, ParametersHolder, EmailSubscriptionsViewModel> {
    override fun invoke(scope: Scope, p2: ParametersHolder): EmailSubscriptionsViewModel =
        EmailSubscriptionsViewModel(scope.get())
}
