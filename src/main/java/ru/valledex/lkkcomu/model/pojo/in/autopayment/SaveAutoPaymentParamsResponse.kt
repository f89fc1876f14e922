/*
 * Holds the kd_result, nm_result and nm_link values of a JSON reply. Unlike the other result
 * classes here, all of its setters are public, so any caller can change them.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaveAutoPaymentParamsResponse {

    @Expose @SerializedName("kd_result") var kdResult: Int? = null
    @Expose @SerializedName("nm_result") var nmResult: String? = null
    @Expose @SerializedName("nm_link") var nmLink: String? = null

}
