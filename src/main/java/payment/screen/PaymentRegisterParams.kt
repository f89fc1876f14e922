/*
 * Holds the sum as entered text; a null email or phone means that contact was not chosen.
 */
package payment.screen

data class PaymentRegisterParams(
    val smTotal: String,
    val email: String?,
    val phone: String?
)
