/*
 * One dictionary choice: integer code kd_dict and display name nm_dict.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class DictResponse(
    @SerializedName("kd_dict")
    val kdDict: Int,
    @SerializedName("nm_dict")
    val nmDict: String
)
