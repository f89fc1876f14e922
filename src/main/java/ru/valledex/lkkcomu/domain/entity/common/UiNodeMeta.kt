/*
 * A mutable title and value pair plus a UiSrcElement list, made parcelable by Parcelize.
 */
package ru.valledex.lkkcomu.domain.entity.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement

@Parcelize
data class UiNodeMeta(
    var title: String,
    var value: String,
    var srcList: List<UiSrcElement>,
): Parcelable
