package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ответ об отсутствии надобности обновления данных во время процедуры привязки.
 *
 * @param kdResult код результата,
 * @param nmResult сообщение результата
 */
data class LorlavanNoUpdateUserResponse(
   @Expose
   @SerializedName("kd_result")
   val kdResult: Int? = null,

   @Expose
   @SerializedName("nm_result")
   val nmResult: String? = null
)
