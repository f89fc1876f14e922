/*
 * Gson model whose nullable fields are filled from keys dt_pay, nm_status and sm_pay; missing keys
 * stay null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsMesPayedItemResponse {

    @SerializedName("dt_pay")
    @Expose
    var dtPay: String? = null

    @SerializedName("nm_status")
    @Expose
    var nmStatus: String? = null

    @SerializedName("sm_pay")
    @Expose
    var smPayed: Float? = null

}
