/*
 * One provider: its code, name, CRM-integration flag, CRM provider id and pr_ls_less flag. No
 * field is nullable or has a default, so every key is expected in the JSON.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmProviderResponse(
    @SerializedName("kd_provider")
    val kdProvider: Long,
    @SerializedName("nm_provider")
    val nmProvider: String,
    @SerializedName("pr_crm_integration")
    val prCrmIntegration: Boolean,
    @SerializedName("id_crm_provider")
    val idCrmProvider: Long,
    @SerializedName("pr_ls_less")
    val prLsLess: Boolean
)
