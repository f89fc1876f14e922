/*
 * Route to the «More» menu; getFragment returns the fragment from routerProvider.value.offers().
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Возвращает роут для меню «Ещё»
 */
internal class MoreScreen : BaseRoute() {
    private val screenName: String = "MoreViewController"
    override fun getFragment(): Fragment {
        return routerProvider.value.offers()
    }
}
