/*
 * Gson fills each element of an inner data_detail array into these fields; missing keys leave
 * fields null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.Expose as Expose
import com.google.gson.annotations.SerializedName as SerializedName

class MesBillsHistoryDataDetailResponse {
    @Expose
    @SerializedName("nm_format")
    var nmFormat: String? = null

    @Expose
    @SerializedName("nm_mu")
    var nmMu: String? = null

    @Expose
    @SerializedName("nm_value")
    var nmValue: String? = null

    @Expose
    @SerializedName("vl_precision")
    var vlPrecision: Int? = null

    /**
     * Parsed as a 32-bit Float, so long JSON numbers lose digits.
     */
    @Expose
    @SerializedName("vl_value")
    var vlValue: Float? = null
}
