/*
 * Reply carrying only the nm_result text, which is exposed as result.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class SendQuestionResponse(
    @SerializedName("nm_result")
    val result: String
)
