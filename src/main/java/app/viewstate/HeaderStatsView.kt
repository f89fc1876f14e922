/*
 * Moxy view for a stats header: errors, stat items, button title and header text. The last call of
 * each method is replayed when the view attaches again.
 */
package app.viewstate

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

@StateStrategyType(AddToEndSingleStrategy::class)
interface HeaderStatsView : MvpView {
    fun showError(error: Throwable)
    fun showStats(stats: List<UiNodeMeta>)
    fun setupButtonTitle(title: String)
    fun showHeader(header: String)
}
