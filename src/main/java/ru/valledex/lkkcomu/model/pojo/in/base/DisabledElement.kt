/*
 * Wraps one element code that Gson reads; a row without kd_element leaves the code null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DisabledElement(
    @Expose
    @SerializedName("kd_element")
    val kdElement: Int? = null
)
