package ru.valledex.lkkcomu.data.api.model.response.transmission

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Класс для отправки показаний на сервер
 */
data class CounterTransactionMoe(
        /**id Счетчика*/
        @Expose
        @SerializedName(value = "id_counter")
        var idCounter: Int = 0,

        /**Значение показаний счетчика*/
        @Expose
        @SerializedName(value = "vl_indication")
        var vlIndication: Float = 0F,

        /**Дата снятия показаний*/
        @Expose
        @SerializedName(value = "dt_indication")
        var dtIndication: String? = null,

        /**идентификатор счетчика поставщика*/
        @Expose
        @SerializedName(value = "id_counter_zn")
        var idCounterZn: String? = null,

        /**Источник передачи ПК*/
        @Expose
        @SerializedName(value = "id_source")
        var idSource: Int = TRANSMISSION_SOURCE,

        /**1 - принудительный пропуск ошибки,
         * если 0 то проверяется*/
        @Expose
        @SerializedName(value = "pr_skip_err")
        @Skip
        var skipError: Int = NOT_SKIP,

        @Expose
        @SerializedName(value = "pr_skip_anomaly")
        @Skip
        var skipAnomaly: Int = NOT_SKIP,

        @Expose
        @SerializedName(value = "vl_provider")
        var vlProvider: String?,

        // Не сериализуется
        @Expose(serialize = false, deserialize = false)
        var vlLastIndication: Int = 0
) {
    /**
     * Sets pr_skip_anomaly to SKIP (1) so the request asks the server to skip the anomaly check.
     * The value is never reset to NOT_SKIP here, so a reused instance keeps skipping.
     */
    fun skipAnomaly() {
        skipAnomaly = SKIP
    }

    /**
     * Sets pr_skip_err to SKIP (1), the forced error skip; like skipAnomaly(), it never reverts to
     * NOT_SKIP (0) on its own.
     */
    fun skipError() {
        skipError = SKIP
    }

    /**
     * Признак пропуска проверки: NOT_SKIP или SKIP.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Skip

    /**
     * TRANSMISSION_SOURCE is private, so every instance built without an explicit idSource sends
     * 15418 as "id_source".
     */
    companion object {
        const val NOT_SKIP = 0
        const val SKIP = 1
        // Источник передачи по умолчанию
        private const val TRANSMISSION_SOURCE = 15418
    }
}
