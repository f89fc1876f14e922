/*
 * Tells Moxy which view state to create for NewPasswordPresenter: each getViewState call builds a
 * new AuthViewState.
 */
package ru.valledex.lkkcomu.presenter.new_password;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import s.b.b.a0.auth.AuthViewState;

public class NewPasswordPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AuthViewState();
    }
}
