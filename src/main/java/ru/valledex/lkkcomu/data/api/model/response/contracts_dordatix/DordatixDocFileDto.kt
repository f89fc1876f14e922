/*
 * Gson model of one file attached to a document, with nullable id and name.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class DordatixDocFileDto(
    @SerializedName("id_file")
    val idFile: Long? = null,
    @SerializedName("nm_file")
    val nmFile: String? = null
)
