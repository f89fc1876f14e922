package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Представляет данные ПУ для запроса на передачу показаний ПУ в СРМ
 *
 * @property counterVl значение ПУ
 * @property dtCounter дата ПУ
 * @property tpCounterVl id вида показаний
 * @property counterZnUuid id тарифа
 */
data class VlIndication(
    @SerializedName("counter_vl")
    @Expose
    val counterVl: Int,
    @SerializedName("counter_zn_uuid")
    @Expose
    val counterZnUuid: Int,
    @SerializedName("dt_counter")
    @Expose
    val dtCounter: String,
    @SerializedName("tp_counter_vl")
    @Expose
    val tpCounterVl: Int
)
