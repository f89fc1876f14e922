/*
 * Gson model of a payment redirect result: a numeric code and a text, set by reflection but
 * read-only to Kotlin callers.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SimplePaymentRedirectResponse {
    @Expose
    @SerializedName("kd_result")
    var kdResult: Int? = null
        private set

    @Expose
    @SerializedName("nm_result")
    var nmResult: String? = null
        private set
}
