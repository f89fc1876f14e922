/*
 * Wraps the "data" JSON array of MesCounterCorrectionAvailableResponse records; a missing key
 * leaves it null.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("data")
    @Expose
    val data: List<MesCounterCorrectionAvailableResponse>? = null
)
