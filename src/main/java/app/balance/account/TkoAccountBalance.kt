/*
 * Holds a Tko balance amount, defaulting to 0, with optional details.
 */
package app.balance.account

import ru.valledex.lkkcomu.model.pojo.`in`.BalanceDetailsTko

data class TkoAccountBalance(
    val balance: Float = 0f,
    val detailMsg: BalanceDetailsTko? = null
)
