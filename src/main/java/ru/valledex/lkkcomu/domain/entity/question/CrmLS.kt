/*
 * Parcelable data class whose parcel code @Parcelize generates. toString returns only number, so
 * any string rendering shows nothing else.
 */
package ru.valledex.lkkcomu.domain.entity.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrmLS(
    val number: String,
    val kdSystem: Long?,
    val kdProvider: Long,
    val idService: Long,
    val idCrmProvider: Long
) : Parcelable {
    override fun toString() = number
}
