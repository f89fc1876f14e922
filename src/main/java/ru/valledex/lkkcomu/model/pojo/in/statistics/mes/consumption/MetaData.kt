/*
 * Gson model for the metaData object of MesConsumptionStatsExample, holding a nullable Double from
 * responseTime.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MetaData {

    @SerializedName(value = "responseTime")
    @Expose
    var responseTime: Double? = null

}
