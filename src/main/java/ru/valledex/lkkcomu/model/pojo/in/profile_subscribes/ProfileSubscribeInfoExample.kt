/*
 * Gson envelope of ProfileSubscribeInfo rows; success reads false and data null when their keys
 * are missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileSubscribeInfoExample {
    @Expose
    @SerializedName("success")
    var isSuccess = false

    @Expose
    @SerializedName("data")
    var data: List<ProfileSubscribeInfo>? = null
}
