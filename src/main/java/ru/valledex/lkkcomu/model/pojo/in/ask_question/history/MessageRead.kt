/*
 * Gson-mapped reply carrying only a kd_result code and an nm_result text.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

class MessageRead(
        @SerializedName("kd_result")
        val kdResult: Long? = null,
        @SerializedName("nm_result")
        val nm_result: String? = null
)
