/*
 * Holds the amount due as text and as a number; it is 0.0 unless the account balance is negative.
 */
package payment.screen

data class PaymentBalance(
    val balance: String,
    val balanceRaw: Double
)
