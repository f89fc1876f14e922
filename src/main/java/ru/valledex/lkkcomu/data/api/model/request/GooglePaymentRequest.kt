/*
 * Groups a Google Pay payment's service, account, amount, token and email, all required.
 */
package ru.valledex.lkkcomu.data.api.model.request

data class GooglePaymentRequest(
        val serviceId: Int,
        val nnAccount: String,
        val vlPay: Double,
        val nmPaymentToken:String,
        val nmEmail:String
)
