/*
 * Gson response model with a nullable nm_link and a non-null nm_result, bound through field
 * annotations.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

data class SavePaspDetailsResponse(
    @field:SerializedName("nm_link")
    val nm_link: String?,
    @field:SerializedName("nm_result")
    val nm_result: String
)
