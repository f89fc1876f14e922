package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson wrapper for a response holding a list of MoeCountersInfo in data, plus a success flag and a
 * total count.
 */
class MoeCountersInfoExample {
    @SerializedName("data")
    @Expose
    var data: List<MoeCountersInfo>? = null

    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("total")
    @Expose
    var total: Int = 0

}
