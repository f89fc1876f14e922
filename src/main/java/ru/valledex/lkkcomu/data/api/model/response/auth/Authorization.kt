/*
 * Gson login body holding a login with a password, one-time password or token, plus device info,
 * and query-string constants for the auth call.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.request.DeviceInfoRequest

data class Authorization(
        @SerializedName("login") var login: String? = null,
        @SerializedName("psw") var password: String? = null,
        @SerializedName("psw_onetime") var passwordOneTime: String? = null,
        @SerializedName("psw_token") var passwordToken: String? = null,
        @SerializedName("vl_device_info") var infoRequest: DeviceInfoRequest? = null) {
        companion object {
            const val QUERY_NAME = "?action=auth"
            /**
             * Ends with '=' so that the API version value can be appended directly after it.
             */
            const val API_VER = "?ap_ver="
        }
}
