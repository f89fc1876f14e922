/*
 * Wraps promocode filter entries from JSON; the list is null when the key is absent, and only
 * deserialization sets it.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PromocodeFilterResponse {
    @SerializedName("vl_promocode_filter")
    @Expose
    var vlPromocodeFilterResponseList: List<VlPromocodeFilterResponse>? = null
        private set
}
