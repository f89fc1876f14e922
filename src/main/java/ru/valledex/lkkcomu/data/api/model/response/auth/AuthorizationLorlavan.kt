/*
 * Builds the lorlavan-flow login body by copying every field of an Authorization into its own
 * serialized properties and adding an f_login_lorlavan flag.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.request.DeviceInfoRequest

/**
 * Equality, hashCode and copy() of this data class consider only the wrapped Authorization, not
 * the copied properties or the flag.
 */
data class AuthorizationLorlavan(private val authorization: Authorization){
    /**
     * Each property is copied once at construction, so reassigning fields of the source
     * Authorization later does not update this body.
     */
    @SerializedName("login") var login: String? = authorization.login
    @SerializedName("psw") var password: String? = authorization.password
    @SerializedName("psw_onetime") var passwordOneTime: String? = authorization.passwordOneTime
    @SerializedName("psw_token") var passwordToken: String? = authorization.passwordToken
    @SerializedName("vl_device_info") var infoRequest: DeviceInfoRequest? = authorization.infoRequest
    /**
     * Always true unless reassigned, which marks this body as a login through the lorlavan_profile
     * flow.
     */
    @SerializedName("f_login_lorlavan") var loginLorlavan: Boolean = true
}
