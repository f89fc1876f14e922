/*
 * Gson model with a service id, a total sum and an email; vlFine alone is nullable, and it
 * defaults to null when the object is built in Kotlin without it.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class PaymentDataEpr(
        @SerializedName("id_service")
        val idService: Int,
        @SerializedName("sum_total")
        val sumTotal: Double,
        @SerializedName("nm_email")
        val nmEmail: String,
        @SerializedName("vl_fine")
        val vlFine: String? = null
)
