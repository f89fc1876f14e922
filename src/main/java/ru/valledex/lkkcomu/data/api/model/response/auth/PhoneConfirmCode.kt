/*
 * Gson body that sends a confirmation code together with the profile id it belongs to.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PhoneConfirmCode {
    @Expose @SerializedName("code") var code: String? = null

    @Expose @SerializedName("id_profile") var userId: String? = null
}
