/*
 * Describes one paid service from JSON: its codes, price list details, region, provider and
 * description, an optional price and banner, and the payment types it accepts.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Only smPrice, prPrice and vlBanner are declared nullable. Gson fills fields by reflection, so a
 * key missing from the JSON can still leave a non-null field null.
 */
class ServiceResponse(
    @SerializedName("kd_paid_service")
    val kdPaidService: Long,
    @SerializedName("kd_tp_price_list")
    val kdTpPriceList: Long,
    @SerializedName("nm_price_list_code")
    val nmPriceListCode: String,
    @SerializedName("pr_ls")
    val prLs: Boolean,
    @SerializedName("dt_price_list")
    val dtPriceList: String,
    @SerializedName("nm_price_list")
    val nmPriceList: String,
    @SerializedName("nm_paid_service")
    val nmPaidService: String,
    @SerializedName("payment_types")
    val paymentTypes: List<PaymentType>,
    @SerializedName("kd_region")
    val kdRegion: Long,
    @SerializedName("id_crm_paid_service")
    val idCrmPaidService: Long,
    @SerializedName("sm_price")
    val smPrice: Double?,
    @SerializedName("pr_price")
    val prPrice: Int?,
    @SerializedName("nm_desc")
    val nmDesc: String,
    @SerializedName("vl_banner")
    val vlBanner: String?,
    @SerializedName("kd_provider")
    val kdProvider: Long
)
