/*
 * Drives the new-password screen. The two entered passwords must be equal. The first is then
 * checked against the password regex from AuthApi2's system settings, or a built-in default. A
 * match stores it with setNewPassword and opens RestoreCodeScreen; otherwise the view shows the
 * error text from the same settings. On first attach, the registration form attributes are loaded
 * into the view.
 */
package ru.valledex.lkkcomu.presenter.new_password;

import io.reactivex.android.schedulers.AndroidSchedulers;

import moxy.InjectViewState;

import ru.valledex.lkkcomu.view.common.BaseMvpPresenter;

import s.b.b.a0.auth.AuthView;
import app.di.Logger;
import app.account.view.AccountView;
import app.profile.fillempty.RegistrationUiForms;
import app.profile.fillempty.RegistrationFormsRepo;
import app.api.AuthApi2;
import app.navigation.routes.RestoreCodeScreen;

@InjectViewState
public class NewPasswordPresenter extends BaseMvpPresenter<AuthView> {

    public final AuthApi2 userSession;
    public final AccountView eventBus;
    public final RegistrationFormsRepo passwordDataSource;



    public NewPasswordPresenter(AuthApi2 account, RegistrationFormsRepo repo, AccountView eventBus) {
        userSession  = account;
        this.eventBus = eventBus;
        passwordDataSource = repo;
    }

    public void cleanUp() {
        if (eventBus != null) {
            eventBus.hideLoading();
        }
    }

    public void onPasswordsEntered(String password, String anotherPassword) {
        // A mismatch stops here, before any regex check; a null first password throws
        // NullPointerException.
        if (password.equals(anotherPassword)) {
            validateAndSave(password);
        } else {
            getViewState().showPasswordMismatchError();
        }
    }

    public final void validateAndSave(String password) {
        String passwordRegex = userSession.getSystemSettings().getPasswordSettings().getNmRegexp();
        if (passwordRegex == null) {
            // Default rule: eight or more Latin letters and digits, with at least one of each;
            // "abc12345" passes, while "abcdefgh" and "abc1234!" fail.
            passwordRegex = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$";
        }
        if (matchesRegex(password, passwordRegex)) {
            // The password is stored through setNewPassword before moving to the code screen; this
            // order lets the next screen read it.
            userSession.setNewPassword(password);
            eventBus.navigateTo(new RestoreCodeScreen(1));
        } else {
            getViewState().showIncorrectPasswordError(userSession.getSystemSettings().getPasswordSettings().getNmRegexpError());
        }
    }

    public final boolean matchesRegex(String password, String regex) {
        // String.matches must match the whole string, so even an unanchored settings regex applies
        // to every character.
        return password.matches(regex);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The attrs reach the view on the main thread, errors are only logged, and the
        // subscription is registered with addDestroyDisposable.
        addDestroyDisposable(passwordDataSource.getRegistrationUiForms().map(RegistrationUiForms::getAttrs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::setAuthAttrs, Logger::error));
    }
}
