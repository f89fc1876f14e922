/*
 * Result of ordering a paid service: a result code and message, plus the id of the created service
 * from "id_service".
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class OrderService20Response(@SerializedName("nm_result")
                             val nmResult: String,
                             @SerializedName("kd_result")
                             val kdResult: Int,
                             @SerializedName("id_service")
                             val idService: Long)
