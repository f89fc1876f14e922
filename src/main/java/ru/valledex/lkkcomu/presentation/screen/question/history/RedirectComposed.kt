/*
 * Parcelable pair of an integer redirect code and its string result.
 */
package ru.valledex.lkkcomu.presentation.screen.question.history

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RedirectComposed(
    val redirectCode: Int,
    val redirectResult: String
) : Parcelable
