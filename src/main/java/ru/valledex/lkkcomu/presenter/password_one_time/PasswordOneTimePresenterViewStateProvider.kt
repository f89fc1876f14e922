/*
 * Supplies Moxy with a new RecoveryViewState as the view state for PasswordOneTimePresenter.
 */
package ru.valledex.lkkcomu.presenter.password_one_time

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import s.b.b.a0.recovery.RecoveryViewState

open class `PasswordOneTimePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RecoveryViewState()
    }
}
