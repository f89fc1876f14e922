/*
 * Generic Gson envelope around a payload of type T, with a record total, a success flag, and error
 * text and code; every field is nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

data class DataResponse<T>(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("err_text")val errorMessage: String?,
    @SerializedName("err_code") val errorCode: String?
)
