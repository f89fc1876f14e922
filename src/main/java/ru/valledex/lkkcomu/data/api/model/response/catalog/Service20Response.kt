/*
 * Describes one price list row from JSON with its names, price, promo price, discount, gift
 * descriptions, image id and allowed payment methods.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Most fields are nullable. Only uuidPriceListRow and paymentMethodIds have non-null types, but
 * Gson fills fields by reflection and does not enforce this, so a missing key can still leave them
 * null.
 */
class Service20Response(
    @SerializedName("nm_abbr")
    val nmAbbr: String?,
    @SerializedName("nm_full")
    val nmFull: String?,
    @SerializedName("nm_position_ext")
    val nmPositionExt: String?,
    @SerializedName("vl_price")
    val vlPrice: Double?,
    @SerializedName("vl_price_promo")
    val vlPricePromo: Double?,
    @SerializedName("pr_percent")
    val prPercent: Boolean?,
    @SerializedName("sm_discount")
    val smDiscount: Double?,
    @SerializedName("nm_promo")
    val nmPromo: String?,
    @SerializedName("nm_present_description")
    val nmPresentDescription: List<String>?,
    @SerializedName("id_img")
    val idImg: Long?,
    @SerializedName("id_price_list_row")
    val uuidPriceListRow: String,
    @SerializedName("kd_tp_price_row")
    val kdTpPriceRow: Int?,
    @SerializedName("nm_tp_price_row")
    val nmTpPriceRow: String?,
    @SerializedName("payment_method_ids")
    val paymentMethodIds: List<PaymentMethodId>
)
