package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Has the same kd_result and nm_result keys as CheckLorlavanProfileResponse, plus nn_action; all are
 * nullable.
 */
data class PswSetCheckResponse(
    @Expose @SerializedName("kd_result")
    val kdResult: Int? = null,
    @Expose @SerializedName("nm_result")
    val nmResult: String? = null,
    @Expose @SerializedName("nn_action")
    val nnAction: Int? = null
)
