/*
 * A code and value pair that Gson reads; nnCode is non-null with a default, while nmValue may stay
 * null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VlDict(
    @Expose
    @SerializedName("nn_code")
    var nnCode: String = "",

    @Expose
    @SerializedName("nm_value")
    var nmValue: String? = null
)
