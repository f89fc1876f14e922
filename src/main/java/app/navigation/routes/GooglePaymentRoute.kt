/*
 * Shows the given url inside a WebViewFragment and tags the screen with a fixed name.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import app.ui.webpage.WebViewFragment

class GooglePaymentRoute(private val url: String) : ScreenBase() {

    val screenName = "GooglePaymentViewController"

    /**
     * A new fragment is built on each call, always for the url passed to the constructor.
     */
    override fun getFragment(): Fragment {
        return WebViewFragment.newInstance(url)
    }
}
