/*
 * Subscription-details route that passes an untyped data value to promoFragmentProvider's
 * bonusDetails; its screenKey text matches ProfileSubscriptionDetailsIdScreen.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Сведения по подпискам на услуги
 */
class ProfileSubscriptionDetailsScreen(val data: Any) : BaseRoute() {

    private val screenKey = "profileScreenSubscriptionDetailsController"
    override fun getFragment(): Fragment =
        promoFragmentProvider.value.bonusDetails(data)
}
