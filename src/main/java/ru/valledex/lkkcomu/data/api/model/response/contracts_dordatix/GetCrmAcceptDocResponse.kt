/*
 * Holds a result code and text mapped from the kd_result and nm_result keys; both default to null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class GetCrmAcceptDocResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
