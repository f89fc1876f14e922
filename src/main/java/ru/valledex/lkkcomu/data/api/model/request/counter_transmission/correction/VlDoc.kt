package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Представляет документы, вложенные к запросу на создание запроса на корректировку показаний ПУ в СРМ
 *
 * @property idDoc id файла
 */
data class VlDoc(
    @SerializedName("id_doc")
    @Expose
    val idDoc: Long
)
