/*
 * Gson model of one subscription record. The email and phys channels each carry a code and a flag,
 * next to provider, service and text fields. Every field is mutable, and any field whose key is
 * missing from the JSON keeps its null or false default.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileSubscribeInfo {
    @Expose
    @SerializedName("email_kd_subscr")
    var emailKdSubscr:Int? = null

    @Expose
    @SerializedName("id_service")
    var idService:Int? = null

    @Expose
    @SerializedName("email_pr_subscr")
    var isEmailPrSubscr = false

    @Expose
    @SerializedName("phys_pr_subscr")
    var isPhysPrSubscr = false

    @Expose
    @SerializedName("kd_provider")
    var kdProvider:Int? = null

    @Expose
    @SerializedName("nm_address")
    var nmAddress:String? = null

    @Expose
    @SerializedName("nm_email")
    var nmEmail:String? = null

    @Expose
    @SerializedName("nn_ls")
    var nnLs:String? = null

    @Expose
    @SerializedName("phys_kd_subscr")
    var physKdSubscr:Int? = null
}
