/*
 * Gson maps a subscription change reason from nm_subscr_reason and pr_input; toString prints both
 * fields under a fixed label instead of the generated data class text.
 */
package ru.valledex.lkkcomu.data.api.model.response.subscribe

import com.google.gson.annotations.SerializedName

data class Reasonu421hangingSubscriptionData(
    @SerializedName("nm_subscr_reason")
    val nmSubscrReason: String,
    @SerializedName("pr_input")
    val prInput: Boolean
) {
    override fun toString(): String {
        return "Reason\u0421hangingSubscriptionData(nmSubscrReason=$nmSubscrReason, prInput=$prInput)"
    }
}
