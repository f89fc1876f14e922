/*
 * Gson model of one document in an application, holding its signing flag, the client signing date
 * and the attached files.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

/**
 * prSign is non-null, unlike the other fields, so isPrSign reads it without a null check.
 */
data class DordatixDocumentDto(
    @SerializedName("id_doc")
    val idDoc: Long? = null,
    @SerializedName("nm_doc")
    val nmDoc: String? = null,
    @SerializedName("pr_sign")
    val prSign: Boolean = false,
    @SerializedName("dt_sign_client")
    val dtSignClient: String? = null,
    @SerializedName("doc_files")
    val docFiles: List<DordatixDocFileDto>? = null
)
