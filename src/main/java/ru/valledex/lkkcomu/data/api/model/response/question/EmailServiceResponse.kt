/*
 * Pairs a service id with an nn_ls value held as a string.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class EmailServiceResponse(
    @SerializedName("id_service")
    val idService: Long,
    @SerializedName("nn_ls")
    val nnLS: String
)
