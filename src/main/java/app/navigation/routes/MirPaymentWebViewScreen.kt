/*
 * Route to the payment web page: RedirectFragment, imported under the alias
 * MirPaymentWebViewFragment, gets the page url and then the redirectUrl through newInstance each
 * time getFragment runs.
 */
package app.navigation.routes

import app.web.redirect.RedirectFragment as MirPaymentWebViewFragment

/**
 * Перейти на страницу просмотра веб сайта оплаты платежа [MirPaymentWebViewFragment].
 */
class MirPaymentWebViewScreen(
    private val url: String,
    private val redirectUrl: String
) : ScreenBase() {
    private val screenName = "MirPaymentWebViewController"
    override fun getFragment(): MirPaymentWebViewFragment {
        return MirPaymentWebViewFragment.newInstance(url, redirectUrl)
    }
}
