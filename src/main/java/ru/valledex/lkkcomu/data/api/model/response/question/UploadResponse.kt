/*
 * Upload reply with a document id, an error code kd_error and an error message nm_error.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class UploadResponse(
    @SerializedName("id_document")
    val id: Long,
    @SerializedName("kd_error")
    val kdError: Long,
    @SerializedName("nm_error")
    val nmError: String
)
