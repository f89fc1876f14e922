/*
 * Gson-mapped data class with kd_result, nm_result and vl_file; as a data class it gets
 * value-based equals, hashCode, copy and toString.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuestionFile(
        @Expose
        @SerializedName("kd_result")
        var kdResult: Int? = null,
        @Expose
        @SerializedName("nm_result")
        var nmResult: String? = null,
        @Expose
        @SerializedName("vl_file")
        var vlFile: String? = null
)
