/*
 * Gson model for one payment row that implements DateHolder, exposing its dt_pay string through
 * date(); other fields stay null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.balance.period.DateHolder

class StatsTkoPaymentItem : DateHolder {

    @SerializedName("dt_pay")
    @Expose
    var dtPay: String? = null

    @SerializedName("nm_agnt")
    @Expose
    var nmAgnt: String? = null

    @SerializedName("nm_pay_state")
    @Expose
    var nmPayState: String? = null

    @SerializedName("sm_pay")
    @Expose
    var smPay: Float? = null

    override fun date(): String {
        // A missing dt_pay yields an empty string, so date() never returns null.
        return dtPay ?: ""
    }
}
