/*
 * Gson envelope whose data rows are MesIndicationItem; success reads false and data null when
 * their keys are missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesIndicationsExample {

    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("data")
    @Expose
    var data: List<MesIndicationItem>? = null
}
