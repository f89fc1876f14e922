/*
 * Holds the payment status as a numeric code under "kd_status_pay" and its display text under
 * "nm_status_pay".
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PayStatusResponse(@SerializedName("kd_status_pay")
                                   val kdStatusPay: Int,
                                   @SerializedName("nm_status_pay")
                                   val nmStatusPay: String)
