/*
 * Holds a Moe balance amount, defaulting to 0, with optional details.
 */
package app.balance.account

import ru.valledex.lkkcomu.model.pojo.`in`.BalanceDetailsMoe

data class MoeAccountBalance(
    val balance: Float = 0f,
    val detailMsg: BalanceDetailsMoe? = null
)
