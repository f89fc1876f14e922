/*
 * Gson target for a single count under cnt_notice; the field stays null when that key is missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationCount {

    @Expose
    @SerializedName("cnt_notice")
    var cntNotice: Int? = null

}
