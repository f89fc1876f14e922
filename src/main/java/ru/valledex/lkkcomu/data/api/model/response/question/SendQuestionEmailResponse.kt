/*
 * Reply holding a numeric kd_result code and its nm_result message text.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class SendQuestionEmailResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String
)
