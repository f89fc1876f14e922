/*
 * Pairs a region code with its name, as parsed from JSON.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class RegionResponse(
    @SerializedName("kd_region")
    val kdRegion: Long,
    @SerializedName("nm_region")
    val nmRegion: String
)
