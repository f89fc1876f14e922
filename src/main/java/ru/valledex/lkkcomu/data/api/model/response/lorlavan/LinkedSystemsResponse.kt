/*
 * Gson maps one linked-system entry from the keys id_itg_profile, kd_system, nm_system,
 * nm_description and pr_enable_unlink; each field is nullable, so a missing key leaves it null.
 */
package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LinkedSystemsResponse (
    @Expose @SerializedName("id_itg_profile")
    val idItgProfile : String? = null,
    @Expose @SerializedName("kd_system")
    val kdSystem : Int? = null,
    @Expose @SerializedName("nm_system")
    val nmSystem : String? = null,
    @Expose @SerializedName("nm_description")
    val nmDescription :String? = null,
    @Expose @SerializedName("pr_enable_unlink")
    val prEnableUnlink :Boolean? = null
)
