/*
 * Gson envelope for a consumption response: a list of MesConsumptionStatsItem under data, a
 * MetaData object, a success flag and an integer total, each nullable and left null when its key
 * is missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class MesConsumptionStatsExample {

    @SerializedName(value = "data")
    @Expose
    var data: List<MesConsumptionStatsItem>? = null

    @SerializedName(value = "metaData")
    @Expose
    var metaData: MetaData? = null

    @SerializedName(value = "success")
    @Expose
    var success: Boolean? = null

    @SerializedName(value = "total")
    @Expose
    var total: Int? = null

}
