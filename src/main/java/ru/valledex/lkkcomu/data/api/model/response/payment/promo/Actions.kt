/*
 * Holds the list of promo events that Gson reads from the JSON key promo_actions.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Actions(
    @SerializedName("promo_actions")
    @Expose
    val promoEventResponses: List<PromoEventResponse>
)
