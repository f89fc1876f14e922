/*
 * Gson model of two nullable strings under the keys session and vl_provider; an unset field is
 * left out by Gson's default null handling.
 */
package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesStatsIsCommunalOutput {
    @Expose
    @SerializedName("session")
    var session: String? = null

    @Expose
    @SerializedName("vl_provider")
    var vlProvider: String? = null
}
