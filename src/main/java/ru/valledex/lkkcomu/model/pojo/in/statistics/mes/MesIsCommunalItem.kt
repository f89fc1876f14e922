/*
 * Gson model holding the integer from JSON key is_communal, null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesIsCommunalItem {

    @SerializedName(value = "is_communal")
    @Expose
    val isCommunal: Int? = null

}
