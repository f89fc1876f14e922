/*
 * Gson-mapped reply with kd_result and nm_result plus an nm_link string; every field may be null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

class QualityFrame(
        @SerializedName("kd_result")
        val kdResult: Long? = null,
        @SerializedName("nm_result")
        val nmResult: String? = null,
        @SerializedName("nm_link")
        val nmLink: String? = null
)
