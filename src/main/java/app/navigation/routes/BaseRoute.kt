/*
 * Gives routes their shared dependencies, taken from ServiceLocator when the route is constructed.
 * The lazy fields are only resolved when .value is first read, while router is resolved
 * immediately.
 */
package app.navigation.routes

import app.di2.ActivityClassProvider
import app.di2.NavigationMarker
import app.di2.PromoFragmentProvider
import app.ui.base.ServiceLocator

abstract class BaseRoute : ScreenBase() {

    protected val routerProvider: Lazy<PromoFragmentProvider> =
        ServiceLocator.resolveLazy(PromoFragmentProvider::class.java)

    /**
     * This returns the same Lazy instance as routerProvider, so both names share one resolution.
     */
    protected val promoFragmentProvider: Lazy<PromoFragmentProvider>
        get() = routerProvider

    /**
     * Despite its name, this field holds an ActivityClassProvider, which is resolved eagerly when
     * the route is built.
     */
    protected val router: ActivityClassProvider =
        ServiceLocator.resolve(ActivityClassProvider::class.java)

    protected val factoryProvider: Lazy<NavigationMarker> =
        ServiceLocator.resolveLazy(NavigationMarker::class.java)
}
