/*
 * Wraps the optional vl_actions object, which is null when the JSON lacks that key.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoEventsResponse(
    @SerializedName("vl_actions")
    @Expose
    val actions : Actions? = null
)
