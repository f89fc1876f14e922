/*
 * Gson-mapped record of one metering point of a contract, with its service and contact names.
 * counterInfo has no @Expose, so a Gson that honours Expose never fills it and it stays null
 * unless set in code.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * POJO класс - информация о договоре и его счетчиках
 */

class MoeContractsInfo {

    @Expose
    @SerializedName("id_pu")
    var idPu: Int = 0

    @Expose
    @SerializedName("nm_pu")
    var nmPu: String? = null

    @Expose
    @SerializedName("nn_pu")
    var nnPu: Int = 0

    @Expose
    @SerializedName("id_service")
    var idService: Int = 0

    @Expose
    @SerializedName("nm_service")
    var nmService: String? = null

    @Expose
    @SerializedName("nm_contact")
    var nmContact: String? = null

    var counterInfo: List<MoeCountersInfo>? = null

}
