/*
 * Result of adding a service through payment: a numeric result code, its message text and a pay
 * link. Every field is nullable with a private setter, so outside code can only read it.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesMobPayAddServiceResponse {
    @SerializedName("nm_pay_link")
    @Expose
    var nmPayLink: String? = null
        private set

    @SerializedName("kd_result")
    @Expose
    var kdResult: Int? = null
        private set

    @SerializedName("nm_result")
    @Expose
    var nmResult: String? = null
        private set
}
