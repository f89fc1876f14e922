/*
 * Moxy view for an account screen. AddToEndSingleStrategy keeps the last call of each method and
 * replays it to a reattached view.
 */
package app.viewstate

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.Account

@StateStrategyType(AddToEndSingleStrategy::class)
interface AccountView : MvpView {
    fun showFragments(account: Account)
    fun setToolbar(account: Account)
}
