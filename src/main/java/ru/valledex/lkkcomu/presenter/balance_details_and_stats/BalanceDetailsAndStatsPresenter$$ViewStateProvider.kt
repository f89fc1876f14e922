/*
 * Gives Moxy a new AccountViewState on each request, serving as the view state for
 * BalanceDetailsAndStatsPresenter.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import app.viewstate.AccountViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BalanceDetailsAndStatsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AccountViewState()
    }
}
