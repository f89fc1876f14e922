/*
 * Maps a JSON reply that has a success flag, a total count, the list of BalanceDetailsTko under
 * "data", and error code, text and id, using the Gson names.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

data class TkoOutput(
    @SerializedName("success")
    var success: Boolean,
    @SerializedName("total")
    var total: Int,
    @SerializedName("data")
    var balanceDetails: List<BalanceDetailsTko>?,
    @SerializedName("err_code")
    var errCode: String?,
    @SerializedName("err_text")
    var errText: String?,
    @SerializedName("err_id")
    var errId: String?
)
