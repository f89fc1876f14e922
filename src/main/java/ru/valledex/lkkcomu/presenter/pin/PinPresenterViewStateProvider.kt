/*
 * Supplies Moxy with a new FingerprintViewState as the view state for PinPresenter.
 */
package ru.valledex.lkkcomu.presenter.pin

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.fingerprint.FingerprintViewState

open class `PinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FingerprintViewState()
    }
}
