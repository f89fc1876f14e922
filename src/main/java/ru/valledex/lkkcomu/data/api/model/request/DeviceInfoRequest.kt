/*
 * Holds device version, app version and type as optional JSON fields that default to null.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

data class DeviceInfoRequest(
        @SerializedName("devver")
        val devver: String? = null,
        @SerializedName("appver")
        val appver: String? = null,
        @SerializedName("type")
        val type: String? = null
)
