/*
 * Gives the payment screen its section code and a promo-support flag, which is false by default.
 */
package payment.screen

interface HintProvider {
    val KD_SECTION: Int
    fun arePromoActionsSupported(): Boolean = false
}
