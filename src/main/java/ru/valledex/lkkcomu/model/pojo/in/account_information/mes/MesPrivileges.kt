/*
 * Gson-mapped record for one entry of the data list in MesPrivilegesExample. Every field is
 * nullable and starts as null, so absent keys stay null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MesPrivileges {
    @Expose
    @SerializedName("nn_gender")
    var nnGender: Int? = null

    @Expose
    @SerializedName("dt_st")
    var dtSt: String? = null

    @Expose
    @SerializedName("nn_privileges")
    var nnPrivileges: Int? = null

    /**
     * Typed Any? so Gson keeps whatever JSON type arrives: a string stays String, a number becomes
     * Double, an object becomes a map, and null stays null, so callers must check the type.
     */
    @Expose
    @SerializedName("dt_en")
    var dtEn: Any? = null

    @Expose
    @SerializedName("nm_dt_en")
    var nmDtEn: String? = null

    @Expose
    @SerializedName("dt_birth")
    var dtBirth: String? = null

    @Expose
    @SerializedName("nm_middle")
    var nmMiddle: String? = null

    @Expose
    @SerializedName("nm_privileges")
    var nmPrivileges: String? = null

    @Expose
    @SerializedName("vl_privileges")
    var vlPrivileges: String? = null

    @Expose
    @SerializedName("nn_subabn")
    var nnSubabn: Int? = null

    @Expose
    @SerializedName("nm_fio")
    var nmFio: String? = null

    @Expose
    @SerializedName("nm_dt_st")
    var nmDtSt: String? = null

    @Expose
    @SerializedName("nm_last")
    var nmLast: String? = null

    @Expose
    @SerializedName("nm_first")
    var nmFirst: String? = null
}
