/*
 * Holds the single nullable "pr_float" flag read from a JSON response.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.SerializedName

data class CounterPropertyDecimalResponse(
    @SerializedName("pr_float")
    val prFloat: Boolean? = null
)
