/*
 * Gson body that asks to confirm a phone number for a profile id; both fields default to null.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PhoneConfirm {
    @Expose @SerializedName("nn_phone") var phone: String? = null

    @Expose @SerializedName("id_profile") var userId: String? = null
}
