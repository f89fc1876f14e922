/*
 * Singleton route whose getFragment returns the fragment from routerProvider.value.promoHistory(),
 * read on each call.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Возвращает роут для ведения показаний
 */
internal object IndicationPassScreen : BaseRoute() {
    private val screenName: String = "IndicationPassViewController"
    override fun getFragment(): Fragment {
        return routerProvider.value.promoHistory()
    }
}
