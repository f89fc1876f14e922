/*
 * Pairs a status code with its name; both request data classes here use it as their current
 * status.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class VlDataStatusResponse(
        @SerializedName("kd_status")
    val kdStatus: Int,
        @SerializedName("nm_status")
    val nmStatus: String
)
