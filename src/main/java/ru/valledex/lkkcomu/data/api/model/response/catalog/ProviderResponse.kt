/*
 * Pairs a provider code, which may be null, with its name from JSON.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class ProviderResponse(
    @SerializedName("kd_provider")
    val kdProvider: Long?,
    @SerializedName("nm_provider")
    val nmProvider: String
)
