/*
 * Gson envelope with the same keys as Example, but with typed MesCounter rows. success defaults to
 * false, and the other fields stay null when their keys are missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.counters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesCountersExample {
    @Expose
    @SerializedName("success")
    var isSuccess = false

    @Expose
    @SerializedName("data")
    var data: List<MesCounter>? = null

    @Expose
    @SerializedName("err_code")
    var errCode: String? = null

    @Expose
    @SerializedName("err_text")
    var errText: String? = null
}
