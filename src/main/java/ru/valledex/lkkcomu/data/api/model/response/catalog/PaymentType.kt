/*
 * Pairs a payment type code with its display name, as parsed from JSON.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaymentType(
    @SerializedName("kd_payment_type")
    val kdPaymentType: Long,
    @SerializedName("nm_payment_type")
    val nmPaymentType: String
)
