/*
 * Groups request data: id, date, number, optional type, current status, DogovorInfo list, error
 * code and text, names, optional gift strings, and feedback phone and email lists.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

class VlData(
    val vlGifts: List<String>?,
    val kdError: Int,
    val nmError: String?,
    val nmLast: String?,
    val nmFirst: String?,
    val nmMiddle: String?,
    val idRequest: Long,
    val dtRequest: Date,
    val nnRequest: String?,
    val tpRequest:Int?,
    val currStatus: VlDataStatus,
    val dogovorInfo: List<DogovorInfo>,
    val nmFeedbackPhone: List<String>?,
    val nmFeedbackEmail: List<String>?
)
