package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import androidx.annotation.IntDef
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsMoeChargedOutput {

    /**
     * Codes sent as kd_tp_mode; the comments on detalisationMode give their meaning.
     */
    companion object {
        const val FULL_DETALISATION = 1
        const val PROVIDER_DETALISATION = 2
        const val SERVICE_DETALIZATION = 3
    }

    @IntDef(FULL_DETALISATION, PROVIDER_DETALISATION, SERVICE_DETALIZATION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DetalizationType

    /**
     * JvmField exposes plain fields to Java callers without getters or setters.
     */
    @JvmField
    @Expose
    @SerializedName("session")
    var session: String? = null

    @JvmField
    @Expose
    @SerializedName("vl_provider")
    //провайдер может не быть указан, тогда детализация за последний период по всем провайдерам
    var vlProvider: String? = null

    /**
     * Defaults to FULL_DETALISATION (1), so a query with no mode set asks for sums across all
     * services.
     */
    @DetalizationType
    @JvmField
    @Expose
    @SerializedName("kd_tp_mode")
    //уровень детализации = 1 -вывод сумм по всем услугам
    //2-вывод сумм по конкретному провайдеру
    //3-детализация по услугам конкретного провайдера (не обязательно)
    var detalisationMode = FULL_DETALISATION

    @JvmField
    @Expose
    @SerializedName("dt_period_start")
    var dateStart: String? = null

    @JvmField
    @Expose
    @SerializedName("dt_period_end")
    var dateEnd: String? = null

}
