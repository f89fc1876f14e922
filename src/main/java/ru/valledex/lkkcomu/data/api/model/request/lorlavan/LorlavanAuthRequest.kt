/*
 * Gson request body that pairs a lorlavan_profile string with device info; both fields are
 * optional and default to null.
 */
package ru.valledex.lkkcomu.data.api.model.request.lorlavan

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.request.DeviceInfoRequest

data class LorlavanAuthRequest(
        @SerializedName("lorlavan_profile") val lorlavanProfile: String? = null,
        @SerializedName("vl_device_info") var infoRequest: DeviceInfoRequest? = null) {

}
