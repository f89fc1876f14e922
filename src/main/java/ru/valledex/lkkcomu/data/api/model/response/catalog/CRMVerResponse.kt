/*
 * Single-field reply: Gson reads the crm_ver key into an Int.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class CRMVerResponse(
    /**
     * [crmVer]  — номер версии CRM
     */
    @SerializedName("crm_ver")
    val crmVer: Int
)
