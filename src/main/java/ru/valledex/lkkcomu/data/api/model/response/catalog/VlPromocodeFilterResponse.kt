/*
 * Gson model pairing a price-list row id with a discount. The setters are private, so outside code
 * can only read values that Gson set by reflection.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
