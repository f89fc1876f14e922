/*
 * A code and name pair that Gson reads; a missing kd_dict reads as 0 and a missing nm_dict as
 * null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CrmVlDict(
    @SerializedName("kd_dict")
    @Expose
    var kdDict: Int = 0,

    @SerializedName("nm_dict")
    @Expose
    var nmDict: String? = null
)
