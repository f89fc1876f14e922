/*
 * Opens the payment web page for a url, optionally tied to an account number.
 */
package app.navigation.routes

import app.catalog.payment.PaymentWebFragment

class PayScreenRoute(
    private val url: String,
    private val accountNumber: String = ""
) : ScreenBase() {

    val screenName = "PayScreenViewController"

    /**
     * If no account number is given, the empty default is passed on to PaymentWebFragment.
     */
    override fun getFragment(): PaymentWebFragment {
        return PaymentWebFragment.newInstance(url, accountNumber)
    }
}
