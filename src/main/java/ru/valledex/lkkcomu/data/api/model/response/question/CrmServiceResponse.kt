/*
 * One CRM service: uuid, title, pr_ls flag, category code and title, and integer service code. Its
 * Kotlin names differ from the JSON keys, and @SerializedName maps between them.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmServiceResponse(
    @SerializedName("uuid_crm_service")
    val uuid: String,
    @SerializedName("nm_crm_service")
    val title: String,
    @SerializedName("pr_ls")
    val prLs: Boolean,
    @SerializedName("kd_crm_category")
    val category: Int,
    @SerializedName("nm_crm_category")
    val categoryTitle: String,
    @SerializedName("kd_crm_service")
    val crmServiceId: Int
)
