package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * Объект - ответ с сервера на попытку обновления данных пользователя
 */
data class LorlavanUpdateUserResponse(
    /**
     * Если в результате отправки запроса возникла ошибка,
     * то kd_result будет содержать код ошибки
     */
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    /**
     * Если в результате отправки запроса возникла ошибка,
     * то nm_result будет содержать текст ошибки
     */
    @SerializedName("nm_result")
    val nmResult: String? = null
)
