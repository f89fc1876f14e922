/*
 * Gson fills this model from a response body, reading its "vl_actions" key into actions, which
 * stays null if absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPromoEventsResponse(
    @Expose
    @SerializedName("vl_actions")
    val actions: Actions? = null
)
