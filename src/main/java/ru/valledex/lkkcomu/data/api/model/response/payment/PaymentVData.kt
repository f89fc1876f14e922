/*
 * Gson model of a payment response, mapping the JSON keys kd_result, nm_result and nm_link onto
 * camelCase properties.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment

import com.google.gson.annotations.SerializedName

data class PaymentVData(
        @SerializedName("kd_result")
        val kdResult: Int,
        @SerializedName("nm_result")
        val nmResult: String,
        @SerializedName("nm_link")
        val nmLink: String
)
