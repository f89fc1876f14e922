/*
 * Gson response model with a nullable kd_result code and nm_result text, both defaulting to null.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

data class SetLsSubscrEmailResponse(

    @field:SerializedName("kd_result")
    val kdResult: Int? = null,

    @field:SerializedName("nm_result")
    val nmResult: String? = null
)
