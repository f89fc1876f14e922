/*
 * Wraps the list of notices that a server reply holds under its vl_data key.
 */
package ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyKsgOverPayResponse(
        @Expose
        @SerializedName("vl_data")
        val notifyList: List<NotifyKsgOverPay>,
)
