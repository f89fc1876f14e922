/*
 * Gson model of a check response: a result code and text, plus pr_enable read into prEnable as a
 * boolean.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class CheckEprPayResponse(
        @SerializedName("kd_result")
        val kdResult: Int,
        @SerializedName("nm_result")
        val nmResult: String,
        @SerializedName("pr_enable")
        val prEnable: Boolean
)
