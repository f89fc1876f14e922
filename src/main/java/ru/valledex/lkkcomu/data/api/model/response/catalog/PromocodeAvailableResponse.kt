/*
 * Holds the promocode availability flag from JSON; it is null when the key is missing, and only
 * deserialization sets it.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PromocodeAvailableResponse {
    @SerializedName("pr_promocode_avail")
    @Expose
    var prPromocodeAvailable: Boolean? = null
        private set
}
