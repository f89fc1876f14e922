/*
 * Holds the customer details used to order a paid service: phone, last, first and middle names,
 * address and email. Every field is nullable, so any detail may be absent and callers must handle
 * null.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidParamsResponse(@SerializedName("nn_phone")
                         val nnPhone: String?,
                         @SerializedName("nm_last")
                         val nmLast: String?,
                         @SerializedName("nm_first")
                         val nmFirst: String?,
                         @SerializedName("nm_middle")
                         val nmMiddle: String?,
                         @SerializedName("nm_address")
                         val nmAddress: String?,
                         @SerializedName("nm_email")
                         val nmEmail: String?)
