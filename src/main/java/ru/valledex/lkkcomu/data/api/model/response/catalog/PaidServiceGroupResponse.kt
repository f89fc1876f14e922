/*
 * Describes a paid service group by its numeric code under "kd_paid_service_group" and its name.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidServiceGroupResponse(
        @SerializedName("kd_paid_service_group")
        val kdPaidServiceGroup: Long,
        @SerializedName("nm_paid_service_group")
        val nmPaidServiceGroup: String
)
