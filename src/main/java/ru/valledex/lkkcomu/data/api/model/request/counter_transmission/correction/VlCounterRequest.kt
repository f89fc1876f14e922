package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Показания ПУ для запроса на создание запроса на корректировку показаний ПУ в СРМ
 *
 * @property tpCounterValue Id конкретных показаний ПУ
 * @property factoryNm Серийный номер ПУ
 * @property counterZnUuid Тариф
 * @property pCounterVl Показания
 * @property kdTpObh Тип объема
 * @property nmObhWay Вид объема
 * @property pCounterDt Дата ПУ
 */
data class VlCounterRequest(
    @SerializedName("tp_counter_vl")
    @Expose
    val tpCounterValue: Int?,
    @SerializedName("factory_nm")
    @Expose
    val factoryNm: String?,
    @SerializedName("counter_zn_uuid")
    @Expose
    val counterZnUuid: String? = null,
    @SerializedName("p_counter_vl")
    @Expose
    val pCounterVl: Float?= null,
    @SerializedName("p_skip_err")
    @Expose
    val pSkipError: Int? = null,
    @SerializedName("p_skip_anomaly")
    @Expose
    val pSkipAnomaly: Int?,
    @SerializedName("p_counter_dt")
    @Expose
    val pCounterDt: String?,
    @SerializedName("kd_tp_obh")
    @Expose
    val kdTpObh : String?,
    @SerializedName("nm_tp_obh")
    @Expose
    val nmTpObh : String?,
    @SerializedName("counter_zn")
    @Expose
    val counterZn: String? = null,
    @SerializedName("nm_obh_way")
    @Expose
    val nmObhWay: String?,
    @SerializedName("kd_obh_way")
    @Expose
    val kdObhWay: String?
)
