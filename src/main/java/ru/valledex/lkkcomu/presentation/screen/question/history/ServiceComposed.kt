/*
 * Parcelable data pair joining a CrmLS with a VlService so both travel together in one Bundle.
 */
package ru.valledex.lkkcomu.presentation.screen.question.history

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

@Parcelize
data class ServiceComposed(
    val crmLs: CrmLS,
    val vlService: VlService
) : Parcelable
