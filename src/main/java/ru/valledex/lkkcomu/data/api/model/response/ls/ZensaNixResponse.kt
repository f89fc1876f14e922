/*
 * Question id and title as parsed from JSON; each stays null when its key is absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.ls

import com.google.gson.annotations.SerializedName

data class ZensaNixResponse(
        @SerializedName("nm_question") val nmQuestion: String? = null,
        @SerializedName("id_question") val idQuestion: String? = null
)
