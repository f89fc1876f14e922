/*
 * Wraps a single payment link string in a data class, compared by value.
 */
package payment.screen

data class PaymentLinkResult(
    val paymentLink: String
)
