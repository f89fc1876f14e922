/*
 * Supplies the view state for BalanceStatsPresenter: each getViewState call builds and returns a
 * new StatisticsViewState.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.viewstate.StatisticsViewState

class `BalanceStatsPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return StatisticsViewState()
    }
}
