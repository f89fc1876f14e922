/*
 * Gson-only model for a promo: id, name, a prPercent flag and smDiscount, all nullable and not
 * parcelable.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class VlPromoResponse(
    @SerializedName("id_promo")
    val idPromo: String?,
    @SerializedName("nm_promo")
    val nmPromo: String?,
    @SerializedName("pr_percent")
    val prPercent: Boolean?,
    @SerializedName("sm_discount")
    val smDiscount: Float?
)
