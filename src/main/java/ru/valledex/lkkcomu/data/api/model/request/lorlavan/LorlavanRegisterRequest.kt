/*
 * Gson registration request body whose three fields are all required, and each is marked @Expose
 * so it is still written when Gson honors that annotation.
 */
package ru.valledex.lkkcomu.data.api.model.request.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LorlavanRegisterRequest(
        @Expose @SerializedName("software_id") val softwareId: String,
        @Expose @SerializedName("software_statement") val softwareStatement: String,
        @Expose @SerializedName("device_type") val deviceType: String) {

}
