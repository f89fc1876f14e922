/*
 * Builds a BackActionPresenter from the PromocodeActionRelay and AccountView resolved in the
 * scope. The relay type is the one SingleServiceFactory constructs, and params is ignored.
 */
package app.di2

import app.account.view.AccountView
import app.promocode.tabs.PromocodeActionRelay
import app.ui.webpage.BackActionPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceCardFactory : (Scope, ParametersHolder) -> BackActionPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): BackActionPresenter {
        return BackActionPresenter(
            listener = scope.get(PromocodeActionRelay::class, null, null),
            router = scope.get(AccountView::class, null, null),
        )
    }
}
