/*
 * Parcelable holder for the agreementShort and agreementFool strings, with Parcel code generated
 * by @Parcelize.
 */
package ru.valledex.lkkcomu.presentation.screen.auth.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgreementUi(
    val agreementShort: String,
    val agreementFool: String
) : Parcelable
