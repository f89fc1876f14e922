/*
 * Holds the raw values for reading availability: an integer flag, a message template and a day
 * count, each nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.SerializedName

data class IndicationCounterResponse(
    @SerializedName("pr_ind_avail")
    val prIndAvail: Int? = null,
    @SerializedName("nm_ind_avail")
    val nmIndAvail: String? = null,
    @SerializedName("nn_days")
    val nnDays: Int? = null
)
