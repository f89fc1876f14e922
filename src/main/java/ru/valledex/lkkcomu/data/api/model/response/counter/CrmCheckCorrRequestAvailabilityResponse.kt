/*
 * Outer wrapper whose "answer" object nests the Answer list; null when that key is absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CrmCheckCorrRequestAvailabilityResponse(
    @SerializedName("answer")
    @Expose
    val answer: Answer? = null
)
