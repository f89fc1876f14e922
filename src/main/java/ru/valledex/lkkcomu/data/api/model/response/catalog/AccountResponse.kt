/*
 * Account record read by Gson, where the JSON keys differ from the property names: nn_ls fills
 * accountNumber and vl_provider fills lsProvider. Only lsProvider and nmAddress are declared
 * nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class AccountResponse(
    /**
     * лицевой счет
     */
    @SerializedName("nn_ls")
    val accountNumber: String,

    /**
     * идентификатор ЕЛС
     */
    @SerializedName("kd_provider")
    val kdProvider: Long,

    /**
     * нименование ЕЛС
     */
    @SerializedName("vl_provider")
    val lsProvider: String?,

    /**
     * идентификатор услуги
     */
    @SerializedName("id_service")
    val idService: String,

    @SerializedName("nm_address")
    val nmAddress: String?
)
