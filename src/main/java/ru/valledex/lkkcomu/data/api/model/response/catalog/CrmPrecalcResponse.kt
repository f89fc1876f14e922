/*
 * Parsed reply of a price precalculation: a result code and text, totals and discount as Doubles,
 * and promo-code flags and descriptions. Gson sets the fields by reflection, so the private
 * setters do not stop it, while other code can only read them. Every field starts as null and
 * stays null when its key is missing from the JSON.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CrmPrecalcResponse {

    @Expose
    @SerializedName("kd_result")
    var kdResult: Int? = null
        private set

    @Expose
    @SerializedName("nm_potencial_promo")
    var nmPotencialPromo: List<String>? = null
        private set

    @Expose
    @SerializedName("nm_present_description")
    var nmPresentDescription: List<String>? = null
        private set

    @Expose
    @SerializedName("nm_result")
    var nmResult: String? = null
        private set

    @Expose
    @SerializedName("nm_used_promo")
    var nmUsedPromo: String? = null
        private set

    @Expose
    @SerializedName("pr_potencial_promo")
    var prPotencialPromo: Boolean? = null
        private set

    @Expose
    @SerializedName("pr_promocode_check")
    var prPromocodeCheck: Boolean? = null
        private set

    @Expose
    @SerializedName("pr_used_promo_percent")
    var prUsedPromoPercent: Boolean? = null
        private set

    @Expose
    @SerializedName("sm_discount")
    var smDiscount: Double? = null
        private set

    @Expose
    @SerializedName("sm_total")
    var smTotal: Double? = null
        private set

    @Expose
    @SerializedName("vl_used_promo")
    var vlUsedPromo: Double? = null
        private set
}
