/*
 * Holds everything the service 2.0 order screen needs as one Parcelable value, so it can travel in
 * a Bundle. @Parcelize generates the parcel code, so every field, including the nested Service20
 * and the PaymentMethodId list, must be writable to a Parcel.
 */
package ru.valledex.lkkcomu.presentation.screen.catalog.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

/**
 * Adding or reordering properties changes the generated parcel layout for every place that packs
 * and unpacks this class.
 */
@Parcelize
data class OrderService20Args(
    val kdProvider: Long,
    val idService: String,
    val nnLs: String,
    val nmAbbr: String,
    val description: String,
    val title: String,
    val price: Double,
    val kdTpPriceType: Int,
    val nmTpPriceType: String,
    val address: String,
    val uuidPriceListRow: String,
    val imageUrl: String?,
    val paymentMethodIds: List<PaymentMethodId>,
    val service20: Service20,
    val promocode: String
) : Parcelable
