/*
 * Opens the subscription details screen for one subscription type: each method wraps that type's
 * arguments in a details screen and passes it to the router.
 */
package profile.subscriptions2

import app.account.view.AccountView
import app.ui.base.BaseViewModel2
import app.navigation.routes.ProfileSubscriptionDetailsScreen

class SubscriptionsNavigator(
    private val router: AccountView
) : BaseViewModel2() {

    fun openAds() {
        ProfileSubscriptionDetailsScreen(SubscriptionsTabsFragment.createArguments(SubscriptionType.ADS))
            .also { router.navigateTo(it) }
    }

    fun openAlt() {
        ProfileSubscriptionDetailsScreen(SubscriptionsTabsFragment.createArguments(SubscriptionType.ALT))
            .also { router.navigateTo(it) }
    }
}
