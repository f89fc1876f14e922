package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * Ответ на регистрации пользователя
 *
 * @param kdResult код результата,
 * @param nmResult сообщение результата
 */
data class LorlavanRegUserResponse(
   @SerializedName("kd_result")
   val kdResult: Int? = null,

   @SerializedName("nm_result")
   val nmResult: String? = null
)
