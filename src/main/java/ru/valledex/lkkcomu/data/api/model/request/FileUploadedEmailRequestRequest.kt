/*
 * DTO sending a document id and file name under the vl_doc and vl_doc_name keys.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

data class FileUploadedEmailRequestRequest(
    @SerializedName("vl_doc")
    val idDoc: Long? = null,
    @SerializedName("vl_doc_name")
    val fileName: String? = null
)
