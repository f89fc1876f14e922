/*
 * Holds a profile check reply that Gson fills from the keys kd_result, nm_result, nn_action,
 * lorlavan_profile and lkk_login, with every field nullable and null by default.
 */
package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckLorlavanProfileResponse (
    @Expose @SerializedName("kd_result")
    val kdResult : Int? = null,
    @Expose @SerializedName("nm_result")
    val nmResult : String? = null,
    @Expose @SerializedName("nn_action")
    val nnAction : Int? = null,
    @Expose @SerializedName("lorlavan_profile")
    val lorlavanProfile : String? = null,
    @Expose @SerializedName("lkk_login")
    val lkkLogin: String? = null
)
