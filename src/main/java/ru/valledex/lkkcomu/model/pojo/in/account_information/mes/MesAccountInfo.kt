/*
 * Holds one JSON object as Gson reads it: @SerializedName binds each field to its snake_case key,
 * and @Expose keeps it read when Gson skips unexposed fields. Every field except vlPerson and
 * prCommunal is nullable and starts as null, so a missing key leaves null. Values under dt_ and
 * mpi_year keys stay raw strings; nothing here parses or checks them.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesAccountInfo {
    /**
     * Float keeps about seven significant digits, so a long value is rounded when parsed:
     * 12345678.9 becomes 12345679.0.
     */
    @Expose
    @SerializedName("vl_meter_precision")
    var vlMeterPrecision: Float? = null

    @Expose
    @SerializedName("dt_meter_installation")
    var dtMeterInstallation: String? = null

    @Expose
    @SerializedName("nn_meter_com")
    var nnMeterCom: String? = null

    /**
     * The only Double here, so this value keeps full JSON number precision where the Float fields
     * would round.
     */
    @Expose
    @SerializedName("vl_meter_transformation")
    var vlMeterTransformation: Double? = null

    @Expose
    @SerializedName("nm_meter_category_com")
    var nmMeterCategoryCom: String? = null

    @Expose
    @SerializedName("dt_mpi")
    var dtMpi: String? = null

    @Expose
    @SerializedName("vl_living_area")
    var vlLivingArea: Float? = null

    @Expose
    @SerializedName("nm_bal")
    var nmBal: String? = null

    @Expose
    @SerializedName("vl_t3_tariff")
    var vlT3Tariff: Float? = null

    /**
     * Non-null with a 0 default: a missing key, or a JSON null that Gson skips for this primitive,
     * leaves 0, so 0 can't be told apart from absence.
     */
    @Expose
    @SerializedName("vl_person")
    var vlPerson: Int = 0

    @Expose
    @SerializedName("nm_plc")
    var nmPlc: String? = null

    @Expose
    @SerializedName("nn_meter")
    var nnMeter: String? = null

    @Expose
    @SerializedName("nm_t1")
    var nmT1: String? = null

    @Expose
    @SerializedName("nm_t2_description")
    var nmT2Description: String? = null

    @Expose
    @SerializedName("vl_meter_precision_com")
    var vlMeterPrecisionCom: Float? = null

    @Expose
    @SerializedName("nm_t1_description")
    var nmT1Description: String? = null

    @Expose
    @SerializedName("nm_t3_description")
    var nmT3Description: String? = null

    /**
     * The private setter blocks assignment from Kotlin code, but Gson writes the backing field by
     * reflection, so this is still filled from JSON.
     */
    @Expose
    @SerializedName("nm_fio")
    var nmFio: String? = null
        private set

    @Expose
    @SerializedName("nm_t3")
    var nmT3: String? = null

    @Expose
    @SerializedName("vl_t1_tariff")
    var vlT1Tariff: Float? = null

    @Expose
    @SerializedName("dt_mpi_com")
    var dtMpiCom: String? = null

    @Expose
    @SerializedName("dt_meter_installation_com")
    var dtMeterInstallationCom: String? = null

    @Expose
    @SerializedName("vl_t2_tariff")
    var vlT2Tariff: Float? = null

    @Expose
    @SerializedName("pr_communal")
    var prCommunal: Int = 0

    @Expose
    @SerializedName("nm_meter_category")
    var nmMeterCategory: String? = null

    @Expose
    @SerializedName("mpi_year")
    var mpiYear: String? = null

    @Expose
    @SerializedName("dt_plan_take_com")
    var dtPlanTakeCom: String? = null

    @Expose
    @SerializedName("dt_plan_take")
    var dtPlanTake: String? = null

    @Expose
    @SerializedName("nm_addr")
    var nmAddr: String? = null

    @Expose
    @SerializedName("nm_pstove")
    var nmPstove: String? = null

    @Expose
    @SerializedName("nm_t2")
    var nmT2: String? = null

    @Expose
    @SerializedName("vl_total_area")
    var vlTotalArea: Float? = null

    @Expose
    @SerializedName("mpi_year_com")
    var mpiYearCom: String? = null
}
