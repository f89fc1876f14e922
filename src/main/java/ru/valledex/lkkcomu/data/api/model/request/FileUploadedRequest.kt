/*
 * JSON body naming an uploaded file with its document type id and document id, each optional and
 * defaulting to null.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

data class FileUploadedRequest(
        @SerializedName("filename")
        val filename: String? = null,
        @SerializedName("id_doc_type")
        val idDocType: Long? = null,
        @SerializedName("id_doc")
        val idDoc: Long? = null
)
