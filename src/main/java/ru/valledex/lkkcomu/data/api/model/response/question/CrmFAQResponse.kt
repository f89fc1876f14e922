/*
 * One FAQ entry: an integer key kd_faq with question and answer texts, either of which may be
 * null.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmFAQResponse(
    @SerializedName("kd_faq")
    val kdFAQ: Int,
    @SerializedName("nm_question")
    val nmQuestion: String?,
    @SerializedName("nm_answer")
    val nmAnswer: String?
)
