/*
 * Gson fills one data_common array element into these fields; missing keys leave fields null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.Expose as Expose
import com.google.gson.annotations.SerializedName as SerializedName

class MesBillsHistoryDataCommonResponse {
    /**
     * Expose matters only when Gson is built with excludeFieldsWithoutExposeAnnotation; every
     * field here carries it.
     */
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

    @Expose
    @SerializedName("vl_value")
    var vlValue: Float? = null
}
