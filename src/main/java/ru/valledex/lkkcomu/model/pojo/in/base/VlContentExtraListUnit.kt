/*
 * Gson-mapped pair of a non-null order number and string value, read from keys "order" and
 * "value".
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VlContentExtraListUnit(
        @Expose
        @SerializedName("order")
        var order: Int,
        @Expose
        @SerializedName("value")
        var value: String
)
