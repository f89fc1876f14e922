/*
 * Moxy view for paged statistics. It has one show method per stat kind, each taking the list and
 * its page number, plus calls for progress, the forward button and highlighting a stat at a
 * position. Only the last call of each method is replayed.
 */
package app.viewstate

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

@StateStrategyType(AddToEndSingleStrategy::class)
interface StatisticsView : MvpView {
    fun showMesStats(stats: List<ShowingStat>, pageNumber: Int)
    fun showMoeStats(stats: List<ShowingStat>, pageNumber: Int)
    fun showTkoStats(stats: List<ShowingStat>, pageNumber: Int)
    fun showProgress(isShown: Boolean)
    fun isForwardButtonAvailable(isEnabled: Boolean)
    fun highLightSelectedStat(position: Int, stats: List<ShowingStat>, isSelected: Boolean, title: StatsSelection)
}
