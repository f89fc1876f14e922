/*
 * Closes the web page by first sending the relay an action that does nothing, and then navigating
 * to the services catalog.
 */
package app.ui.webpage

import app.account.view.AccountView
import app.navigation.routes.ServicesCatalogScreen
import app.promocode.tabs.PromocodeActionRelay
import app.ui.base.BaseViewModel2

class BackActionPresenter(
    private val listener: PromocodeActionRelay,
    private val router: AccountView,
) : BaseViewModel2() {

    fun close() {
        listener.dispatchAction(NoOpAction)
        router.navigateTo(ServicesCatalogScreen)
    }

    /**
     * The callback passed to the relay, which has no effect when invoked.
     */
    private object NoOpAction: () -> Unit {
        override fun invoke() {
            // Do nothing
        }
    }
}
