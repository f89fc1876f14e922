/*
 * Gson maps only the kd_result and nm_result keys here, both nullable; unlike the check replies,
 * there is no nn_action.
 */
package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PswSetResponse(
    @Expose @SerializedName("kd_result")
    val kdResult: Int? = null,
    @Expose @SerializedName("nm_result")
    val nmResult: String? = null
)
