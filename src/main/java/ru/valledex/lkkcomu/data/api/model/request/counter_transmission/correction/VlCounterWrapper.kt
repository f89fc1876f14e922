package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Обертка для списка показаний ПУ для запроса на создание запроса на корректировку показаний ПУ в СРМ
 *
 * @property counter показания ПУ
 */
data class VlCounterWrapper(
    @SerializedName("counter")
    @Expose
    val counter: List<VlCounterRequest>
)
