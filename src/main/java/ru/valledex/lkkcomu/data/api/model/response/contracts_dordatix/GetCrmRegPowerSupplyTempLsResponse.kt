/*
 * Holds a nullable result code and a non-null result text, read from kd_result and nm_result.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class GetCrmRegPowerSupplyTempLsResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nm_result: String
)
