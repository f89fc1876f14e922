package app.charges.adapter

/**
 * One row of the payment history, with date, status and sum already formatted for display. A
 * field the payment lacks stays null.
 */
data class PaymentHistoryItem(
    var payDate: String? = null,
    var payStatus: String? = null,
    var paySum: String? = null
)
