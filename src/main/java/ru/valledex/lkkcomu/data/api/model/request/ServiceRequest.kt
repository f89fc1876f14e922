/*
 * JSON body selecting a paid service by its service id together with provider, paid-service and
 * price-list codes, all required.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

class ServiceRequest(
        @SerializedName("id_service")
        val idService: Long,
        @SerializedName("kd_provider")
        val kdProvider: Long,
        @SerializedName("kd_paid_service")
        val kdPaidService: Long,
        @SerializedName("kd_tprice_list")
        val kdTpriceList: Long
)
