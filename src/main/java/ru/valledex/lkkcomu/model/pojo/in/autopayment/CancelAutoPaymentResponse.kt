/*
 * Holds the kd_result code and nm_result text from a JSON reply, and both stay null when their key
 * is absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelAutoPaymentResponse {

    @Expose @SerializedName("kd_result") var kdResult: Int? = null
        private set

    @Expose @SerializedName("nm_result") var nmResult: String? = null
        private set

}
