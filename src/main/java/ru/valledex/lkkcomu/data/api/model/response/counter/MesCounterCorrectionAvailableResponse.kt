/*
 * Describes one entry of Answer's list: string identifiers and a message, integer codes, two
 * nullable Boolean flags and a date kept as raw text.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * idContact alone is non-null and has no default, so any direct construction must supply it.
 */
data class MesCounterCorrectionAvailableResponse(
    @SerializedName("nn_ls")
    @Expose
    val nnLs: String? = null,
    @SerializedName("sts_msg")
    @Expose
    val stsMsg: String? = null,
    @SerializedName("aux_param")
    @Expose
    val auxParam: Int? = null,
    @SerializedName("kd_error")
    @Expose
    val kdError: Int? = null,
    @SerializedName("fnc_enabled")
    @Expose
    val fncEnabled: Boolean? = null,
    @SerializedName("rq_available")
    @Expose
    val rqAvailable: Boolean? = null,
    @SerializedName("id_contact")
    @Expose
    val idContact: Long,
    @SerializedName("dt_request")
    @Expose
    val dtRequest: String? = null
)
