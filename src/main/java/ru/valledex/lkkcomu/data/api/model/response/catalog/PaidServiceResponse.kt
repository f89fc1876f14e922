/*
 * Describes one paid service in the catalog: its code, name, description, banner value,
 * alternative text, provider code and CRM service id. Every field has a non-null type.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidServiceResponse(
        @SerializedName("kd_paid_service")
        val kdPaidService: Long,
        @SerializedName("nm_paid_service")
        val nmPaidService: String,
        @SerializedName("nm_desc")
        val nmDesc: String,
        @SerializedName("vl_banner")
        val vlBanner: String,
        @SerializedName("nm_alt_text")
        val nmAltText: String,
        @SerializedName("kd_provider")
        val kdProvider: Int,
        @SerializedName("id_crm_paid_service")
        val idCrmPaidService: Long
)
