/*
 * Maps a paid statistics response item to its domain item, defaulting a null date or status to
 * empty text.
 */
package app.statistics.mapper

import app.di.wrap
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.StatsMesPayedItemResponse

fun StatsMesPayedItemResponse.toStatsMesPayedItem() = StatsMesPayedItem(
    dtPay = this.dtPay.orEmpty(),
    smPayed = this.smPayed.wrap(),
    nmStatus = this.nmStatus.orEmpty()
)
