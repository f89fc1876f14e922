/*
 * Gson body for changing a password by phone, carrying the phone number, the received confirmation
 * code and the new password, all nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PasswordPhoneChange {
    @Expose @SerializedName("nn_phone") var phone: String? = null

    @Expose @SerializedName("nn_code") var code: String? = null

    @Expose @SerializedName("psw_new") var newPassword: String? = null
}
