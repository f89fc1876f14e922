/*
 * Holds one account entry from JSON: a billing date, an account number, and three Float sums keyed
 * sm_account, sm_account_nds and sm_account_with_nds.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class RequestAccountResponse(
    @SerializedName("dt_billing")
    val dtBilling: String,
    @SerializedName("nn_account")
    val nnAccount: String,
    @SerializedName("sm_account")
    val smAccount: Float,
    @SerializedName("sm_account_nds")
    val smAccountNds: Float,
    @SerializedName("sm_account_with_nds")
    val smAccountWithNds: Float
)
