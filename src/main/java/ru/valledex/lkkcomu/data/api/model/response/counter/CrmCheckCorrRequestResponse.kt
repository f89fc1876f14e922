/*
 * Flat holder for a correction-request check result: a numeric result code, its text, and three
 * integer identifiers.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so absent JSON keys leave that field null.
 */
data class CrmCheckCorrRequestResponse(
    @SerializedName("kd_result")
    @Expose
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    @Expose
    val nmResult: String? = null,
    @SerializedName("id_client")
    @Expose
    val idClient: Int? = null,
    @SerializedName("id_contact")
    @Expose
    val idContact: Int? = null,
    @SerializedName("id_service_crm")
    @Expose
    val idServiceCrm: Int? = null
)
