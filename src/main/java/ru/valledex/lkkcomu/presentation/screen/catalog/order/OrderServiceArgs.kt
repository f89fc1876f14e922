/*
 * Carries the order screen arguments for a regular catalog service as a Parcelable data class,
 * generated through @Parcelize. It packs the account, provider, price list fields and the list of
 * allowed PaymentType values.
 */
package ru.valledex.lkkcomu.presentation.screen.catalog.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.domain.entity.catalog.PaymentType

/**
 * Every property, including each PaymentType in the list, must be parcelable for the generated
 * code to compile.
 */
@Parcelize
data class OrderServiceArgs(
    val accountNumber: String,
    val kdProvider: Long,
    val idService: String,
    val title: String,
    val price: Double,
    val kdPaidService: Long,
    val kdTpPriceList: Long,
    val dtPriceList: String,
    val nmPriceList: String,
    val nmPriceListCode: String,
    val prLs: Boolean,
    val paymentTypes: List<PaymentType>,
    val kdRegion: Long,
    val idCrmPaidService: Long
) : Parcelable
