/*
 * Gson response that reports whether the phone must be confirmed, together with a result code and
 * message.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NeedPhoneConfirmResponse {
    /**
     * The private setters make these values read-only to other code, and Gson fills them by
     * reflection.
     */
    @Expose @SerializedName("kd_result") var kdResult: Int? = null
        private set
    @Expose @SerializedName("nm_result") var nmResult: String? = null
        private set
    @Expose @SerializedName("pr_need_phone_confirm") var prNeedPhoneConfirm: Boolean? = null
        private set
}
