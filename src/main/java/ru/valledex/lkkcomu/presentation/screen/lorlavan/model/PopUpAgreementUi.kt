/*
 * Immutable, parcelable bundle of agreement popup text and an email subscription visibility flag.
 */
package ru.valledex.lkkcomu.presentation.screen.lorlavan.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopUpAgreementUi(
    val agreementMessage: String,
    val emailInfoText: String,
    val isEmailSubscriptionVisible: Boolean
) : Parcelable
