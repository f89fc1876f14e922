package ru.valledex.lkkcomu.data.api.model.response.transmission

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Данные для импульсного счетчика
 */
data class CounterTransmissionMes(
        /**импульсный счетчик вкл/выкл. 0-выкл. 1-вкл */
        @Expose
        @SerializedName(value = "pr_flat_meter")
        var prFlatMeter: Int = 0,

        /**идентификатор счетчика в базе данных поставщика жк услуг*/
        @Expose
        @SerializedName(value = "vl_provider")
        var vlProvider: String? = null,

        /**Показание дневной зоны*/
        @Expose
        @SerializedName(value = "vl_t1")
        var vlT1: String? = null,

        /**Показание непиковой зоны*/
        @Expose
        @SerializedName(value = "vl_t2")
        var vlT2: String? = null,

        /**Показание пиковой зоны*/
        @Expose
        @SerializedName(value = "vl_t3")
        var vlT3: String? = null
)
