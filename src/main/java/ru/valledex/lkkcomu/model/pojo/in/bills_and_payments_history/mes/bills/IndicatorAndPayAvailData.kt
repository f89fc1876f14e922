/*
 * Two boolean flags mapped from pr_pay_avail and pr_ind_avail. Both read false when their key is
 * absent, and val keeps Kotlin code from reassigning them.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IndicatorAndPayAvailData(
    @Expose
    @SerializedName("pr_pay_avail")
    val payAvail: Boolean = false,
    @Expose
    @SerializedName("pr_ind_avail")
    val indAvail: Boolean = false
)
