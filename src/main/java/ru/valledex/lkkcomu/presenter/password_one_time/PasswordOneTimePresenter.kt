/*
 * Drives a one-time-password login screen. It validates a phone number, requests a code for it,
 * then logs in with the code the user enters and routes by the result code. Requests run on the io
 * scheduler and deliver to the main thread, and each success or error handler hides the loading
 * indicator its caller showed. The phone stored in repo is the shared state: onResendClick and
 * loginOneTimePassword read it back, so onPhoneSubmit must succeed first. Each sent code restarts
 * a resend timer, whose availability and tick streams onFirstViewAttach connects to the view until
 * onDestroy stops it.
 */
package ru.valledex.lkkcomu.presenter.password_one_time

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import app.api.AuthApi2
import app.core.ui.PhoneFormatter
import app.core.ui.logError
import app.di.Logger
import app.account.view.AccountView
import app.verification.VerificationResources
import app.resend.ResendTimer
import app.ui.base.SchedulerProvider
import app.navigation.routes.FillEmptyProfileFieldsScreen
import app.navigation.routes.HomeScreen
import app.di.module.Validation
import s.b.b.a0.recovery.RecoveryView

@InjectViewState
class PasswordOneTimePresenter(
    private val repo: AuthApi2,
    private val router: AccountView,
    private val verificationCodeTimer: ResendTimer,
    private val verificationResources: VerificationResources,
    private val schedulers: SchedulerProvider,
) : BaseMvpPresenter<RecoveryView>() {


    /**
     * The phone is stored in the repository before the request because the success handlers and the
     * login call read the number back from there.
     */
    fun onPhoneSubmit(phone: String) {
        // An invalid number never reaches the repository or the network; the view only gets a
        // sending error.
        if(isValidPhone(phone)){
            repo.setPhone(phone)
            viewState.showLoading()
            subscribeSend(repo.getOneTimePassword(repo.passwordChangePhone))
        }else{
            viewState.showSendingError()
        }
    }
    fun subscribeSend(single: Single<Example>) {
        val disposable = single
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ v: Example -> onCodeSent(v) }, { e: Throwable -> onSendError(e) })
        disposable.addDestroyDisposable()

    }

    /**
     * Restarts the resend countdown and switches the screen from send mode to login mode, echoing
     * the stored phone; the emitted Example is not read.
     */
    private fun onCodeSent(v: Example) {
        verificationCodeTimer.start()
        viewState.showOptionTriggers()
        viewState.setButtonLoginState()
        viewState.showSendingMessage(repo.passwordChangePhone)
        viewState.hideLoading()
    }

    private fun onSendError(e: Throwable) {
        viewState.hideLoading()
        viewState.showApiError(e.message.orEmpty())
        Logger.error(e)
    }

    /**
     * Same steps as onCodeSent plus showPasswordMessage, so only a resend shows that message.
     */
    private fun onResendSuccess(v: Example) {
        verificationCodeTimer.start()
        viewState.showOptionTriggers()
        viewState.setButtonLoginState()
        viewState.showSendingMessage(repo.passwordChangePhone)
        viewState.showPasswordMessage()
        viewState.hideLoading()
    }

    private fun onResendError(e: Throwable) {
        viewState.hideLoading()
        viewState.showApiError(e.message.orEmpty())
        e.logError()
    }

    /**
     * The emitted value is ignored; the outcome is taken from repo.authResponse instead of from v.
     */
    private fun onLoginSuccess(v: Example) {
        viewState.hideLoading()
        processResponse(repo.authResponse)
    }

    private fun onLoginError(e: Throwable) {
        viewState.hideLoading()
        viewState.showApiError(e.message.orEmpty())
        e.logError()
    }

    private fun onTimerAvailabilityChanged(isAvailable: Boolean) {
        viewState.updateTimerAvailability(isAvailable)
    }

    /**
     * Runs inside the map on the timer stream, so formatting happens before the hop to the ui
     * scheduler.
     */
    private fun formatTimer(timerCount: Long): String {
        return verificationResources.formatVerificationTimeSpend(timerCount)
    }

    private fun showTimer(text: String) {
        viewState.updateTimer(text)
    }

    fun subscribeResend(single: Single<Example>) {
        val disposable = single
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ v: Example -> onResendSuccess(v) }, { e: Throwable -> onResendError(e) })
        disposable.addDestroyDisposable()

    }

    /**
     * kdResult selects the route. A value of 0 stores the response and makes HomeScreen the new
     * root, and 192 stores it and opens the fill-fields screen in FROM_SMS mode. A null response,
     * a null kdResult or any other code stays on this screen and shows nmResult, or an empty
     * message when that is null.
     */
    fun processResponse(response: AuthResponse?) {
        val res = response?.kdResult
        if(res == null || res != 0) {
            // 192: the profile still has required fields to fill in
            if(res != null && res == 192) {
                repo.authResponse = response
                router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_SMS))
            } else {
                viewState.showApiError(response?.nmResult.orEmpty())
            }
        }else {
            repo.authResponse = response
            router.newRootScreen(HomeScreen)
        }
    }

    /**
     * The loading indicator shown here is hidden again by either onLoginSuccess or onLoginError.
     */
    fun loginOneTimePassword(otp: String) {
        viewState.showLoading()
        // onPhoneSubmit stores the phone before any code is sent.
        val disposable = repo.fetchPasswordByPair(repo.passwordChangePhone, otp)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ v: Example -> onLoginSuccess(v) }, { e: Throwable -> onLoginError(e) })
        disposable.addDestroyDisposable()

    }

    /**
     * Normalises the input with PhoneFormatter first, so the pattern is checked against the
     * formatted form rather than the raw text.
     */
    fun isValidPhone(phone: String): Boolean {
        val s = PhoneFormatter.format(phone)
        return Validation.phonePattern.matches(s)
    }
    /**
     * Stops the countdown before the base class teardown.
     */
    override fun onDestroy() {
        verificationCodeTimer.stop()
        super.onDestroy()
    }

    /**
     * Starts in send mode with option triggers hidden; the two timer subscriptions feed
     * updateTimerAvailability and updateTimer for the presenter's lifetime.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setButtonSendState()
        viewState.hideOptionTriggers()
        val dis1 = verificationCodeTimer.observeAvailable()
            .observeOn(schedulers.ui())
            .subscribe { available: Boolean -> onTimerAvailabilityChanged(available) }
        dis1.addDestroyDisposable()
        val dis2 = verificationCodeTimer.observeTimer()
            .map { timerCount: Long -> formatTimer(timerCount) }
            .observeOn(schedulers.ui())
            .subscribe { s: String -> showTimer(s) }
        dis2.addDestroyDisposable()
    }

    fun goBack(){
        router.exit()
    }
    /**
     * Only the empty string is rejected; any other text, including blanks, goes to the login
     * request.
     */
    fun onPasswordSubmit(pass: String){
        if (pass != "") {
            loginOneTimePassword(pass)
        } else {
            viewState.showPasswordError()
        }
    }

    /**
     * Reuses the stored phone without revalidating it, and routes results to the resend handlers
     * rather than the first-send ones.
     */
    fun onResendClick(){
        viewState.showLoading()
        subscribeResend(repo.getOneTimePassword(repo.passwordChangePhone))
    }
}
