/*
 * Lists the commands the notifications presenter sends to its screen through Moxy's view state.
 * Progress and list commands keep only their latest call and are replayed when the view
 * reattaches. Errors, messages and scrolling run once.
 */
package ru.valledex.lkkcomu.view.notification

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * AddToEndSingleStrategy keeps only the last call of each command in the view state, so a
 * reattached view gets the latest list and progress flag.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NotificationsView : MvpView {
    fun showProgress(isLoading: Boolean)

    /**
     * OneExecutionStateStrategy delivers the call once and does not replay it, so an error is not
     * shown again after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(throwable: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage2(message: String)

    fun showNotifications(notifications: List<Notification>)
    fun showNotificationsAt(notifications: List<Notification>, positionToHighLight: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollAccountListTo(serviceId: String)
}
