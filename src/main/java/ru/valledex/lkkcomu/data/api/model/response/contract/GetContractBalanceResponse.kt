/*
 * Gson fills balance from the JSON field nn_balance, or null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contract

import com.google.gson.annotations.SerializedName

class GetContractBalanceResponse(
    /**
     * Баланс
     */
    @SerializedName("nn_balance")
    val balance: Double?
)
