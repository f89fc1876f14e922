package ru.valledex.lkkcomu.data.api.model.response.catalog

import d.i.c.v.Expose
import d.i.c.v.SerializedName

/**
 * Setters are private, so values come only from JSON deserialization.
 */
class VlPromocodeFilterResponse {
    @Expose
    @SerializedName("id_price_list_row")
    var idPriceListRow : String? = null
        private set
    @Expose
    @SerializedName("sm_discount")
    var smDiscount: Float? = null
        private set
}
