/*
 * Gson maps the reply's kd_result, nm_result and pr_detail_avail keys onto these three read-only
 * properties.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class ChkLSReportDetailAvailResponse(

    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("pr_detail_avail")
    val prDetailAvail: Boolean
)
