package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Запрос на создание запроса на корректировку показаний ПУ в СРМ
 *
 * @property vlIndication показания ПУ
 * @property vlDocs документы
 * @property nmPlomb серия и номер пломбы
 * @property vlNote комментарий
 */
data class CounterCorrectionParamsRequest(
    @SerializedName("vl_indication")
    @Expose
    val vlIndication: List<VlIndication>,
    @SerializedName("vl_docs")
    @Expose
    val vlDocs: List<VlDoc>,
    @SerializedName("nn_plomb")
    @Expose
    val nmPlomb: String?,
    @SerializedName("vl_note")
    @Expose
    val vlNote: String?,
)
