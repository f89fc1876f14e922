/*
 * Holds a list of month entries and the index of the selected one.
 */
package app.balance.period

import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

data class BalancePeriod(
    val stats: List<ShowingStat>,
    val selectedPos: Int,
)
