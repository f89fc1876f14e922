/*
 * Supplies a new MainUserViewState on each request, giving MainUserPresenter the view state its
 * commands pass through.
 */
package ru.valledex.lkkcomu.presenter.main_user_screen

import app.client.core.ui.mainuser.MainUserViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MainUserPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MainUserViewState()
}
