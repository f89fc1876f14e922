/*
 * Gson model pairing a dt_period string with items_list, a list of AddPaymentItemsEpr; the period
 * is kept as an unparsed String.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class PaymentAddInfoEpr(
        @SerializedName("dt_period")
        val dtPeriod: String,
        @SerializedName("items_list")
        val itemsList: ArrayList<AddPaymentItemsEpr>
)
