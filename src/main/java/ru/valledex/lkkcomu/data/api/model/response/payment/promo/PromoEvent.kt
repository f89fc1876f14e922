/*
 * Gson builds one promo event from snake_case JSON keys; every field defaults to null, so a
 * missing key leaves null.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoEvent(
    @Expose
    @SerializedName("modal_header")
    val textHeader: String? = null,
    @Expose
    @SerializedName("id_modal_text")
    val dialogMessageElementId: Int? = null,
    @Expose
    @SerializedName("id_promo_event")
    val provoEventId: String? = null,
    @Expose
    @SerializedName("id_show_element")
    val shownElementId: Int? = null
)
