/*
 * Gson-mapped reply with a kd_result code, an nm_result text and a vl_service_list of VlService
 * entries; each field stays null when the JSON omits it.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CrmServicesHistory(
        @Expose
        @SerializedName("kd_result")
        var kdResult: Int? = null,
        @Expose
        @SerializedName("nm_result")
        var nmResult: String? = null,
        @Expose
        @SerializedName("vl_service_list")
        var vlServiceList: List<VlService>? = null
)
