/*
 * Holds the insurance part of a server reply, with Gson's SerializedName mapping each snake_case
 * JSON key onto a Kotlin property.
 */
package ru.valledex.lkkcomu.data.api.model.response.insurance

import com.google.gson.annotations.SerializedName

/**
 * Values go to properties by JSON key name, not by the order of the fields.
 */
data class InsuranceData(
        @SerializedName("kd_result")
        val kdResult: Int,
        @SerializedName("pr_use_insurance")
        val prUseInsurance: Boolean,
        @SerializedName("nm_result")
        val nmResult: String,
        @SerializedName("default_chkbox_enable")
        val defaultChkboxEnable: Boolean,
        @SerializedName("sum_insurance")
        val sumInsurance: Double,
        @SerializedName("chkboxlabel")
        val chkboxlabel: String
)
