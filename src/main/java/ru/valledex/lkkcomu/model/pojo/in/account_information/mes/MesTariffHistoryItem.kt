/*
 * Gson-mapped record with three numbered groups, each a name and a Float value plus a _within copy
 * of both, alongside dtSt and dtEn strings.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesTariffHistoryItem {
    @Expose
    @SerializedName("nm_t1")
    var nmT1: String? = null

    @Expose
    @SerializedName("dt_st")
    var dtSt: String? = null

    @Expose
    @SerializedName("nm_t2_within")
    var nmT2Within: String? = null

    /**
     * Like the other Float values, this rounds to about seven significant digits on parsing.
     */
    @Expose
    @SerializedName("vl_t2_tariff")
    var vlT2Tariff: Float? = null

    @Expose
    @SerializedName("vl_t2_tariff_within")
    var vlT2TariffWithin: Float? = null

    @Expose
    @SerializedName("nm_t3")
    var nmT3: String? = null

    @Expose
    @SerializedName("nm_t2")
    var nmT2: String? = null

    /**
     * Unlike the Any-typed dtEn in MesPrivileges, this is a String: Gson turns a JSON number or
     * boolean into its text, but an object or array here fails parsing.
     */
    @Expose
    @SerializedName("dt_en")
    var dtEn: String? = null

    @Expose
    @SerializedName("vl_t3_tariff")
    var vlT3Tariff: Float? = null

    @Expose
    @SerializedName("nm_t1_within")
    var nmT1Within: String? = null

    @Expose
    @SerializedName("nm_t3_within")
    var nmT3Within: String? = null

    @Expose
    @SerializedName("vl_t3_tariff_within")
    var vlT3TariffWithin: Float? = null

    @Expose
    @SerializedName("vl_t1_tariff")
    var vlT1Tariff: Float? = null

    @Expose
    @SerializedName("vl_t1_tariff_within")
    var vlT1TariffWithin: Float? = null
}
