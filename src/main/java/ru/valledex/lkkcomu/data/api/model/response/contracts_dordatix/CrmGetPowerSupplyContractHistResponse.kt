/*
 * Gson fills a result code, its message text and a list of DordatixApplicationDto records; any may
 * be null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class CrmGetPowerSupplyContractHistResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,

    @SerializedName("nm_result")
    val nmResult: String? = null,

    @SerializedName("vl_service_list")
    val vl_service_list: List<DordatixApplicationDto>? = null
)
