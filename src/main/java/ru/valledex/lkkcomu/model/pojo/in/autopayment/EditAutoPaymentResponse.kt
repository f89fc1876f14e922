/*
 * Gson fills the nullable kd_result and nm_result fields, and the private setters keep callers
 * from changing what was parsed.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EditAutoPaymentResponse {

    @Expose @SerializedName("kd_result") var kdResult: Int? = null
        private set

    @Expose @SerializedName("nm_result") var nmResult: String? = null
        private set

}
