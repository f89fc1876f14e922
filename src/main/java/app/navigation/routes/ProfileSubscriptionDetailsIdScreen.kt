/*
 * Paged subscription-details route built by promoFragmentProvider's pagedList.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Сведения по подпискам на услуги
 */
class ProfileSubscriptionDetailsIdScreen(val data: String, var pageNumber: Int) : BaseRoute() {

    private val screenKey = "profileScreenSubscriptionDetailsController"
    /**
     * pageNumber is a var read here, so setting it to 3 beforehand yields pagedList(data, 3).
     */
    override fun getFragment(): Fragment =
        promoFragmentProvider.value.pagedList(data, pageNumber)
}
