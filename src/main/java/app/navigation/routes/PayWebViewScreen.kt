/*
 * Payment web-view route whose fragment comes from promoFragmentProvider's bonusScreen, which
 * receives the nullable url unchanged.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Окно оплаты услуг
 */
class PayWebViewScreen(
    val url: String?
) : BaseRoute() {

    private val screenKey = "P\u0430yWebViewController"
    override fun getFragment(): Fragment = promoFragmentProvider.value.bonusScreen(url)
}
