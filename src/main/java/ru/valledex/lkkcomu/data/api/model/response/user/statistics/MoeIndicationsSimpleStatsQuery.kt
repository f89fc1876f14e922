/*
 * Adds a nullable id_counter to SimpleStatsQuery; Gson also writes the four inherited fields, so
 * the JSON has up to five keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MoeIndicationsSimpleStatsQuery : SimpleStatsQuery() {

    @Expose
    @SerializedName("id_counter")
    var idCounter: Int? = null
}
