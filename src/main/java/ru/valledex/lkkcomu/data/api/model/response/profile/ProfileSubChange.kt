/*
 * Gson-mapped record of one subscription change: service id, subscription code, the pr_subscr
 * flag, contact, CRM subscription id and a reason. Every field is mutable and defaults to null or
 * false, so mappers may leave any unset.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileSubChange(
    @SerializedName("id_service")
    @Expose
    var idService: Int? = null,
    @SerializedName("kd_subscr")
    @Expose
    var kdSubsr: Int? = null,
    @SerializedName("pr_subscr")
    @Expose
    var isPrSubscr: Boolean = false,
    @SerializedName("nm_contact")
    @Expose
    var nmContact: String? = null,
    @SerializedName("id_crm_subscription")
    @Expose
    var idCrmSubscription: Int? = null,
    @SerializedName("nm_subscr_reason")
    @Expose
    var nmSubscrReason: String? = null
)
