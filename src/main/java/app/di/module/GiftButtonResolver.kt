package app.di.module

import app.di.GiftButtonElements
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Maps provider codes to the gift button's element ids; providers 8, 9 and 11 are absent and throw.
 */
class GiftButtonResolver : GiftButtonElements {
    override fun sectionId() = 7

    override fun elementId(account: Account): Int = when (account.kdProvider) {
        1 -> 403
        2 -> 404
        3 -> 432
        4 -> 433
        5 -> 406
        6 -> 405
        7 -> 518
        10 -> 407
        12 -> 408
        13 -> 491
        else -> throw NotImplementedError("Not implemented gift button for provider kd_provider = ${account.kdProvider}")
    }
}
