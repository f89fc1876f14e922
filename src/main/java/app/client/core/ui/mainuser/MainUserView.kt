/*
 * Commands a presenter sends to the main user screen; OneExecutionStateStrategy delivers each one
 * once and does not replay it to a recreated view.
 */
package app.client.core.ui.mainuser

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

@StateStrategyType(OneExecutionStateStrategy::class)
interface MainUserView : MvpView {
    fun showPincodeProposalDialog(content: List<Content>?)
    fun showRankingDialog()
    fun showError(e: Throwable)
}
