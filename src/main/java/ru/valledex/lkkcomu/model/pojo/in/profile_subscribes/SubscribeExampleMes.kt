/*
 * Gson envelope holding only a list of ProfileSubscribeMes rows, which is null when the key is
 * absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubscribeExampleMes {
    @Expose
    @SerializedName("data")
    var data: List<ProfileSubscribeMes>? = null
}
