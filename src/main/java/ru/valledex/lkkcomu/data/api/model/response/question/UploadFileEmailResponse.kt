/*
 * Upload reply giving a numeric vl_doc and the document name vl_doc_name.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class UploadFileEmailResponse(
    @SerializedName("vl_doc")
    val vlDoc: Long,
    @SerializedName("vl_doc_name")
    val vlDocName: String
)
