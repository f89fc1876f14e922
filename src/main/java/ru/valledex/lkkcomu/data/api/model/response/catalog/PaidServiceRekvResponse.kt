/*
 * Requisites reply for a paid service order: a result code, an optional message and an optional
 * single data object under "vl_data".
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidServiceRekvResponse(@SerializedName("kd_result")
                              val kdResult: Int,
                              @SerializedName("nm_result")
                              val nmResult: String?,
                              @SerializedName("vl_data")
                              val vlData: VlDataOrderResponse?
)
