/*
 * Gson envelope with only the success flag, which is false when the key is missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChargedMesExample(
    @Expose
    @SerializedName("success")
    var isSuccess: Boolean = false
)
