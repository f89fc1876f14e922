/*
 * Singleton route to subscription settings, whose fragment comes from promoFragmentProvider's
 * settings().
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Настройка подписки
 */
object ProfileSubscriptionsScreen : BaseRoute() {

    private val screenKey = "ProfileScreenSubscriptionsController"
    override fun getFragment(): Fragment =
        promoFragmentProvider.value.settings()
}
