/*
 * Gson response wrapper: data holds the MesPrivileges entries beside total and success, and all
 * stay null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesPrivilegesExample {
    @Expose
    @SerializedName("data")
    var data: List<MesPrivileges>? = null

    @Expose
    @SerializedName("total")
    var total: Int? = null

    @Expose
    @SerializedName("success")
    var success: Boolean? = null
}
