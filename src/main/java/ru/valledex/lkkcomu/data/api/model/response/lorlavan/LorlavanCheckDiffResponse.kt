package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ответ по проверке отличий данных из Суддира и данных ЛК КОМУ
 *
 * @param kdResult код результата,
 * @param diffResult есть ли различие данных,
 * @param vlParam список отличных данных
 */
data class LorlavanCheckDiffResponse(
   @Expose
   @SerializedName("kd_result")
   val kdResult: Int? = null,

   @Expose
   @SerializedName("diff_result")
   val diffResult: Int? = null,

   @Expose
   @SerializedName("vl_param")
   val vlParam: List<VlParam>? = null
)
