/*
 * Holds one metering device record as Gson maps it to and from JSON, with names, readings and
 * tariff codes for up to three tariff zones, T1, T2 and T3. Gson fills the @Expose fields from
 * their serialized names. Computed getters then derive availability, error text, correction
 * eligibility and the number of tariff inputs from those values. Fields marked @Transient or
 * without @Expose, such as the address, the header text and the initial-value strings, are left
 * for other code to set. The vlT1 to vlT3 strings are written out but never read in.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.counters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

import app.core.util.FormatUtils

class MesCounter : CounterProperties {

    companion object {
        /**
         * A prCommunal of 0 makes isCommunalCounter true, while a null prCommunal makes it false.
         */
        private const val IS_COMMUNAL_COUNTER = 0
        /**
         * prFlatMeter defaults to 0, so isRoomCounter stays true unless the response carries
         * another pr_flat_meter value.
         */
        private const val IS_ROOM_COUNTER = 0
        private const val COUNTER_REPLACEMENT_SIGN = 1
        /**
         * A tpObhInv equal to this value turns isCounterCorrectingAvailable off, whatever the
         * other flags say.
         */
        private const val TP_OBH_INSTALLATION = 9
        /**
         * These are public tariff zone codes, and T3 is 13 rather than 3, so matching code should
         * use the constants instead of zone positions.
         */
        const val COUNTER_T1 = 1
        const val COUNTER_T2 = 2
        const val COUNTER_T3 = 13
    }

    /**
     * Defaults to 0, so a response without kd_result reads as available through isAvailable.
     */
    @Expose
    @SerializedName("kd_result")
    var kdResult = 0

    @Expose
    @SerializedName("nm_result")
    var nmResult: String? = null

    /**
     * Only the codes 0 and 1000 count as available; a kdResult of 500, for example, gives false.
     */
    val isAvailable: Boolean get() = (kdResult == 0) || (kdResult == 1000)

    /**
     * Gives an empty string when nm_result is absent, so callers never receive null.
     */
    val errorMessage: String get() = (nmResult ?: "")

    @Expose
    @SerializedName(value = "kd_tp_asq_inv")
    var kdTpAskInv: Int? = null
        /**
         * Gson writes fields by reflection, so the private setter still lets it fill the field
         * while stopping other Kotlin callers from changing it.
         */
        private set

    @Expose
    @SerializedName(value = "nm_mrk")
    var nmMrk: String? = null

    @Expose
    @SerializedName(value = "nm_notice")
    var nmNotice: String? = null
        private set

    // T1
    @Expose
    @SerializedName("nm_t1")
    var nmT1: String? = null

    @Expose
    @SerializedName("nm_t1_inv")
    var nmT1Inv: String? = null

    // T2
    @Expose
    @SerializedName("nm_t2")
    var nmT2: String? = null

    @Expose
    @SerializedName("nm_t2_inv")
    var nmT2Inv: String? = null

    // T3
    @Expose
    @SerializedName("nm_t3")
    var nmT3: String? = null

    @Expose
    @SerializedName("nm_t3_inv")
    var nmT3Inv: String? = null

    @Expose
    @SerializedName("vl_t1_last_ind")
    var vlT1LastInd = 0f

    @Expose
    @SerializedName("vl_t2_last_ind")
    var vlT2LastInd = 0f

    @Expose
    @SerializedName("vl_t3_last_ind")
    var vlT3LastInd = 0f

    @Expose
    @SerializedName("vl_t1_inv")
    var vlT1Inv = 0f

    @Expose
    @SerializedName("vl_t2_inv")
    var vlT2Inv = 0f

    @Expose
    @SerializedName("vl_t3_inv")
    var vlT3Inv = 0f

    @Expose
    @SerializedName(value = "vl_t1_today")
    var vlT1Today: Int? = null

    var vlT1InitialValue: String? = null

    /**
     * The value is included when serializing but ignored when parsing, so an incoming vlT1 is
     * dropped and whatever is sent comes from code that sets it.
     */
    @Expose(serialize = true, deserialize = false)
    var vlT1: String? = null

    @Expose
    @SerializedName(value = "vl_t2_today")
    var vlT2Today: Int? = null

    var vlT2InitialValue: String? = null

    @Expose(serialize = true, deserialize = false)
    var vlT2: String? = null

    @Expose
    @SerializedName(value = "vl_t3_today")
    var vlT3Today: Int? = null

    var vlT3InitialValue: String? = null

    @Expose(serialize = true, deserialize = false)
    var vlT3: String? = null

    @Expose
    @SerializedName("pok_param")
    override var pokParam: Int? = null

    /**
     * Neither hint is exposed, so both stay null until something sets them after parsing.
     */
    override var decimalHint: String? = null

    override var integerHint: String? = null

    /**
     * Because the field is typed Any?, Gson keeps whatever JSON type arrives; a JSON number, for
     * instance, becomes a Double.
     */
    @Expose
    @SerializedName(value = "kd_tp_uchet_inv")
    var kdTpUchetInv: Any? = null

    @Expose
    @SerializedName("nm_tp_calc_inv")
    var nmTpCalcInv: String? = null

    @Expose
    @SerializedName("pr_change_meter")
    var prChangeMeter: Int? = null

    @Expose
    @SerializedName("nm_tp_asq_inv")
    var nmTpAsqInv: String? = null
        private set

    @Expose
    @SerializedName(value = "kd_tp_uchet_last_ind")
    var kdTpUchetLastInd = 0

    @Expose
    @SerializedName(value = "pr_communal")
    var prCommunal: Int? = null

    override var isDecimalAvailable = false

    @Expose
    @SerializedName(value = "dt_ind_inv")
    var dtIndInv: String? = null

    @Expose
    @SerializedName(value = "vl_sh_znk")
    override var vlShZnk = 0f

    // Тип по обходу
    @Expose
    @SerializedName(value = "tp_obh_inv")
    var tpObhInv: Int? = null
        private set

    // Тариф Т1
    @Expose
    @SerializedName(value = "tp_tar_t1")
    var tpTarT1: Int? = null
        private set

    @Expose
    @SerializedName(value = "tp_tar_t1_inv")
    var tpTarT1Inv: Int? = null
        private set

    // Тариф Т2
    @Expose
    @SerializedName(value = "tp_tar_t2")
    var tpTarT2: Int? = null
        private set

    @Expose
    @SerializedName(value = "tp_tar_t2_inv")
    var tpTarT2Inv: Int? = null
        private set

    // Тариф Т3
    @Expose
    @SerializedName(value = "tp_tar_t3")
    var tpTarT3: Int? = null
        private set

    @Expose
    @SerializedName(value = "tp_tar_t3_inv")
    var tpTarT3Inv: Int? = null
        private set

    @Expose
    @SerializedName(value = "dt_mpi")
    var dtMpi: String? = null

    // Дата ввода в эксплуатацию
    @Expose
    @SerializedName(value = "dt_meter_install")
    var dtMeterInstall: String? = null

    @Expose
    @SerializedName(value = "nm_obh_inv")
    var nmObhInv: String? = null
        private set

    // Номер Счетчика
    @Expose
    @SerializedName("nm_meter_num")
    var nmMeterNum: String? = null

    @Expose
    @SerializedName(value = "nm_meter")
    var nmMeter: String? = null

    @Expose
    @SerializedName("nm_mpi")
    var nmMpi: String? = null

    /**
     * These three counts default to 0 when the response omits them, so 0 cannot be told apart from
     * a missing value.
     */
    @Expose
    @SerializedName("nn_mpi_year")
    var nnMpiYear: Int = 0

    @Expose
    @SerializedName("nn_period_start")
    var nnPeriodStart: Int = 0

    @Expose
    @SerializedName("nn_period_end")
    var nnPeriodEnd: Int = 0

    @Expose
    @SerializedName("pr_pok_in_period_lkk")
    var prPokInPeriod: Int? = null

    @Expose
    @SerializedName("pr_inv_in_period_lkk")
    var prInvInPeriod: Int? = null

    @Expose
    @SerializedName("dt_last_in_period_lkk")
    var dtLastInPeriod: String? = null

    @Expose
    @SerializedName("dt_last_ind")
    var dtLastInd: String? = null

    @Expose
    @SerializedName("dt_period_inv")
    var dtPeriodInv: String? = null

    @Expose
    @SerializedName(value = "vl_t1_last_in_period_lkk")
    var vlT1LastInPeriod: Int? = null

    @Expose
    @SerializedName(value = "vl_t2_last_in_period_lkk")
    var vlT2LastInPeriod: Int? = null

    @Expose
    @SerializedName(value = "vl_t3_last_in_period_lkk")
    var vlT3LastInPeriod: Int? = null

    /**
     * Compared with IS_ROOM_COUNTER in isRoomCounter.
     */
    @Expose
    @SerializedName("pr_flat_meter")
    // ПУ квартирный/не квартирный
    var prFlatMeter = 0
    // Признак общедомового ПУ
    val isCommunalCounter: Boolean get() = prCommunal == IS_COMMUNAL_COUNTER

    // Признак квартирного ПУ или необщедомового
    val isRoomCounter: Boolean get() = prFlatMeter == IS_ROOM_COUNTER

    // Корректировка доступна для общедомового квартирного ПУ без замены и не по установке
    val isCounterCorrectingAvailable: Boolean
        get() = (isCommunalCounter && isRoomCounter) && (prChangeMeter != COUNTER_REPLACEMENT_SIGN) && (tpObhInv != TP_OBH_INSTALLATION)

    // Показания которые вводил в этом периоде период корректировки
    val areIndicationsInCurrentPeriod
        get() = prPokInPeriod == 1

    // Показания которые вводил в прошлый раз довавлются к период корректировки
    val arePreviousIndicationsTakenIntoAccount
        get() = prInvInPeriod == 1

    /**
     * Formatting of the date, including the case where dtLastInPeriod is null, is left entirely to
     * FormatUtils.formatDotDateOrToday.
     */
    val formattedDataLastInPeriod: String
        get() = FormatUtils.formatDotDateOrToday(dtLastInPeriod)

    /**
     * Neither flag carries an annotation, so neither is bound to a JSON key here.
     */
    var prCorrect: Int? = null
    var prCorrReqAvail: Int? = null

    /**
     * Gson skips transient fields by default, so both display strings exist only in memory.
     */
    @Transient
    var counterAddress: String? = null

    @Transient
    var headerDescription: String? = null

    /**
     * The count is based on which zone names are present, not on the readings. For example, with
     * nmT1 and nmT3 set and nmT2 null, the result is 2.
     */
    val inputCount: Int get() = (if (nmT1 != null) 1 else 0) + (if (nmT2 != null) 1 else 0) + (if (nmT3 != null) 1 else 0)

    /**
     * Both serialization and deserialization are turned off, so the decimal settings never travel
     * through JSON.
     */
    @Expose(serialize = false, deserialize = false)
    override var decimalProperty: CounterPropertyDecimalEntity? = null

    /**
     * Both entities are transient, so they are attached after parsing and never serialized.
     */
    @Transient
    var indicationCounterEntity: IndicationCounterEntity? = null

    @Transient
    var counterCorrectAvailabilityProperty: MesCounterCorrectionAvailableEntity? = null

}
