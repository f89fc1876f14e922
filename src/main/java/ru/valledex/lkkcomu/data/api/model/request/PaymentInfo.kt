/*
 * JSON payment breakdown holding a service id, its sum and an insurance sum, all required.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

data class PaymentInfo(
        @SerializedName("id_service")
        val idService: Int,
        @SerializedName("sum_service")
        val sumService: Double,
        @SerializedName("sum_insurance")
        val sumInsurance: Double
)
