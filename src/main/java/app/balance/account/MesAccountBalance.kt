/*
 * Holds a Mes balance amount, defaulting to 0, with optional details.
 */
package app.balance.account

import ru.valledex.lkkcomu.model.pojo.`in`.BalanceDetailsMes

data class MesAccountBalance(
    val balance: Float = 0f,
    val detailMsg: BalanceDetailsMes? = null
)
