/*
 * Wraps a readings response: an optional total, a success flag that stays false when absent, and
 * the items from "data".
 */
package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MoeIndicationsExample {

    @SerializedName("total")
    @Expose
    var total: Int? = null

    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("data")
    @Expose
    var indicationsItems: List<MoeIndicationsItem>? = null
}
