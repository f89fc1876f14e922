/*
 * Gson-mapped redirect reply with a nullable kd_result code and nm_result text.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

class QARedirect(
        @SerializedName("kd_result")
        val kdResult: Int? = null,
        @SerializedName("nm_result")
        val nmResult: String? = null
)
