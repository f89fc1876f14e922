/*
 * Supplies Moxy with a fresh AskQuestionViewState whenever it asks this provider for the
 * presenter's view state.
 */
package ru.valledex.lkkcomu.presenter.ask_question

import app.askquestion.items.AskQuestionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AskQuestionPresenter$$ViewStateProvider`:ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AskQuestionViewState()
    }
}
