/*
 * A title and value text pair that Parcelize makes writable to a Parcel.
 */
package ru.valledex.lkkcomu.domain.entity.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiNode(
    val title: String,
    val value: String
): Parcelable
