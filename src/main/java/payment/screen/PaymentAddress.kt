/*
 * Holds the contact email and phone that loadRequestInfo loads for the payment screen.
 */
package payment.screen

data class PaymentAddress(
    val email: String,
    val phone: String
)
