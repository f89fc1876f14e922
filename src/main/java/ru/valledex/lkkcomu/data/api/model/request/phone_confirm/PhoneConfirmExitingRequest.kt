/*
 * Gson request body carrying a profile id and a phone number, both required and reassignable after
 * construction.
 */
package ru.valledex.lkkcomu.data.api.model.request.phone_confirm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PhoneConfirmExitingRequest(
    @Expose @SerializedName("id_profile") var userId: String,
    @Expose @SerializedName("nn_phone") var phone: String
)
