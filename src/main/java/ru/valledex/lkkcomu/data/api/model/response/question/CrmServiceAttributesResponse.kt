/*
 * Server reply with a kd_result code and nm_result message, plus CRM provider and service ids and
 * the attribute and document lists, all four of which are nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * Open so CrmPaidServiceAttributesResponse can inherit these mapped fields.
 */
open class CrmServiceAttributesResponse (
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("id_crm_provider")
    val idCrmProvider: Long?,
    @SerializedName("id_crm_service")
    val idCrmService: String?,
    @SerializedName("attributes")
    val attributes: List<AttributeResponse>?,
    @SerializedName("documents")
    val documents: List<DocumentResponse>?
)
