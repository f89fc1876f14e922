/*
 * Gson model for one element of MesConsumptionStatsExample.data: three strings from nm_t1 to
 * nm_t3, three strings from dt_max, dt_min and dt_period, and six nullable Ints. Every field keeps
 * its null default when its key is absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesConsumptionStatsItem {

    @SerializedName(value = "nm_t1")
    @Expose
    var nmT1: String? = null

    @SerializedName(value = "nm_t2")
    @Expose
    var nmT2: String? = null

    @SerializedName(value = "nm_t3")
    @Expose
    var nmT3: String? = null

    @SerializedName(value = "dt_max")
    @Expose
    var dtMax: String? = null

    @SerializedName(value = "dt_min")
    @Expose
    var dtMin: String? = null

    @SerializedName(value = "dt_period")
    @Expose
    var dtPeriod: String? = null

    /**
     * Gson's Int adapter rejects a JSON number with a fractional part, so these keys must carry
     * whole numbers or parsing fails.
     */
    @SerializedName(value = "max_vl")
    @Expose
    var maxVl: Int? = null

    @SerializedName(value = "min_vl")
    @Expose
    var minVl: Int? = null

    @SerializedName(value = "total_vl")
    @Expose
    var totalVl: Int? = null

    /**
     * The three vl_tN values are read independently; nothing here checks them against total_vl.
     */
    @SerializedName(value = "vl_t1")
    @Expose
    var vlT1: Int? = null

    @SerializedName(value = "vl_t2")
    @Expose
    var vlT2: Int? = null

    @SerializedName(value = "vl_t3")
    @Expose
    var vlT3: Int? = null

}
