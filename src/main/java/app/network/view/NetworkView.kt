/*
 * MVP view for network problems; OneExecutionStateStrategy runs each command once and does not
 * replay it when a view reattaches.
 */
package app.network.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface NetworkView : MvpView {
    fun showNetworkWarning()
    fun showError(message: String?)
}
