/*
 * History of ordered paid services: a result code, an optional message and the list of entries.
 * The list is read from "vl_paid_service_list" but is exposed as vlData, and it may be null.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidServiceHistoryResponse(@SerializedName("kd_result")
                                 val kdResult: Int,
                                 @SerializedName("nm_result")
                                 val nmResult: String?,
                                 @SerializedName("vl_paid_service_list")
                                 val vlData: List<VlDataOrderedResponse>?)
