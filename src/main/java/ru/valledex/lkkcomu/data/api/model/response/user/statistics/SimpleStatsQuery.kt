/*
 * Open Gson query model with a session, a provider and a period under dt_st and dt_en, all
 * nullable strings; subclasses such as MoeIndicationsSimpleStatsQuery add their own fields.
 */
package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class SimpleStatsQuery {

    @Expose
    @SerializedName("session")
    var session: String? = null

    @Expose
    @SerializedName("vl_provider")
    var vlProvider: String? = null

    @Expose
    @SerializedName("dt_st")
    var dateStart: String? = null

    @Expose
    @SerializedName("dt_en")
    var dateEnd: String? = null
}
