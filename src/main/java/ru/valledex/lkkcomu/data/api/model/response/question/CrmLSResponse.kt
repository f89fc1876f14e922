/*
 * One nn_ls entry, kept as a string, tied to the system, provider, service and CRM provider ids;
 * only kdSystem is nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmLSResponse (
    @SerializedName("nn_ls")
    val nnLs: String,
    @SerializedName("kd_system")
    val kdSystem: Long?,
    @SerializedName("kd_provider")
    val kdProvider: Long,
    @SerializedName("id_service")
    val idService: Long,
    @SerializedName("id_crm_provider")
    val idCrmProvider: Long
)
