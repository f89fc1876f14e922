/*
 * Holds an upload result: file id, document name, error code and message. The message field
 * nm_error has no annotation, so it maps by its own name.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class UploadFileResponse(
    @SerializedName("file_id")
    val fileId: String,
    @SerializedName("kd_error")
    val kdError: Int,
    val nm_error: String,
    @SerializedName("vl_doc_name")
    val vlDocName: String
)
