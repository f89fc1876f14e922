/*
 * One element of PaymentAddInfoEpr.itemsList, holding two boolean flags that Gson reads from the
 * keys tovgko and insurance.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class AddPaymentItemsEpr(
        @SerializedName("tovgko")
        val tovgko: Boolean,
        @SerializedName("insurance")
        val insurance: Boolean
)
