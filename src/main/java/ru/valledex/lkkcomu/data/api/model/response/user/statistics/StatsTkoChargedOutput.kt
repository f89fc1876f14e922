package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import androidx.annotation.IntDef
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsTkoChargedOutput {

    /**
     * Same codes and meanings as StatsMoeChargedOutput; both classes must change together if the
     * server codes change.
     */
    companion object {
        const val FULL_DETALISATION = 1
        const val PROVIDER_DETALISATION = 2
        const val SERVICE_DETALIZATION = 3
    }

    @IntDef(FULL_DETALISATION, PROVIDER_DETALISATION, SERVICE_DETALIZATION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DetalizationType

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
     * Defaults to FULL_DETALISATION (1); a null vlProvider then gives the latest period for all
     * providers.
     */
    @DetalizationType
    @JvmField
    @Expose
    @SerializedName("kd_tp_mode")
    //уровень детализации = 1 -вывод сумм по всем услугам
    //2-вывод сумм по конкретному провайдеру
    //3-детализация по услугам конкретного провайдера (не обязательно)
    var detalisationMode = FULL_DETALISATION

    /**
     * The dates go out as dt_period_start and dt_period_end, unlike SimpleStatsQuery, which uses
     * dt_st and dt_en.
     */
    @JvmField
    @Expose
    @SerializedName("dt_period_start")
    var dateStart: String? = null

    @JvmField
    @Expose
    @SerializedName("dt_period_end")
    var dateEnd: String? = null

}
