/*
 * Gson fills link from the JSON field nm_link, leaving null when absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.contract

import com.google.gson.annotations.SerializedName

data class GetContractPaymentLinkResponse(
    /**
     * Ссылка для оплаты
     */
    @SerializedName("nm_link")
    val link: String?
)
