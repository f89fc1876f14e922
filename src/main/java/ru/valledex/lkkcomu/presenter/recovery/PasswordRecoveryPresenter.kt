/*
 * Runs password recovery by phone or e-mail for an elements view. On first attach it loads the
 * auth elements on the io scheduler and shows them on the main thread. submitRecoveryInput stores
 * the input, then sends it down the SMS route or the e-mail reset route, or reports an input
 * error. Both routes show progress when subscribed and hide it in doFinally, so the indicator
 * clears on success and on error alike. Each subscription is registered through
 * addDestroyDisposable.
 */
package ru.valledex.lkkcomu.presenter.recovery

import app.account.view.AccountView
import app.verification.EmailVerificationContract
import app.verification.PhoneVerificationContract
import app.verification.restore.VerificationInfoSaver
import app.validation.rule.EmailRule
import app.validation.rule.MobilePhoneRule
import app.navigation.routes.EmailVerificationScreen
import app.navigation.routes.EntryNewPasswordScreen
import app.api.AuthApi2
import app.elements.view.ElementsView
import app.core.ui.PhoneFormatter
import app.client.core.util.extensions.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class PasswordRecoveryPresenter(
        private val router: AccountView,
        private val repo: AuthApi2,
        private val verificationCodeInteractor: PhoneVerificationContract,
        private val verificationEmailInteractor: EmailVerificationContract,
        private val infoWriteUseCase: VerificationInfoSaver
) : BaseMvpPresenter<ElementsView>() {

    /**
     * Stays null until submitRecoveryInput runs, and openVerificationCode then sends an empty
     * string.
     */
    private var recoveryInput: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        repo.fetchAuthElements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::showElements, viewState::showError).addDestroyDisposable()
    }

    fun openVerificationCode() {
        router.navigateTo(EmailVerificationScreen(1, recoveryInput.orEmpty()))
    }

    fun goBack() {
        router.exit()
    }

    fun submitRecoveryInput(recoveryInput: String) {
        this.recoveryInput = recoveryInput

        when {
            // The phone rule is checked first, so input that matches both rules takes the SMS
            // route.
            isPhoneNumber(recoveryInput) -> {

                // passThrough returns its argument unchanged, so the repo gets the raw input while
                // the user object gets the formatted number. In the chain below, doOnSuccess comes
                // before observeOn, so the verification info is saved on the emitting thread
                // before the main-thread success handler navigates.
                repo.setPhone(
                        passThrough(
                                recoveryInput
                        )
                )

                // The user's phone is set in formatted form before requestPasswordChangeSms subscribes.
                repo.getUser()
                        .phoneNumber = PhoneFormatter.format(recoveryInput)

                (
                        verificationCodeInteractor.requestPasswordChangeSms()
                                .doOnSuccess { onPhoneVerified(it) }
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { onPhoneRestoreSubscribed(it) }
                                .doFinally { onPhoneRestoreFinally() }
                                .subscribe(
                                        { onPhoneRestoreSuccess(it) },
                                        { onPhoneRestoreError(it) }
                                )
                ).addDestroyDisposable()
            }
            // The reset result is shown as a message, and there is no navigation on this route.
            isEmail(recoveryInput) -> {
                (
                        verificationEmailInteractor.resetEmail(recoveryInput)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { onEmailRestoreSubscribed(it) }
                                .doFinally { onEmailRestoreFinally() }
                                .subscribe(
                                        { onEmailRestoreSuccess(it) },
                                        { onEmailRestoreError(it) }
                                )
                ).addDestroyDisposable()
            }
            else -> {
                // Reached when the input matches neither the phone rule nor the e-mail rule. No
                // request is made.
                viewState.showInputError()
            }
        }
    }

    /**
     * The disposable is unused. Only the progress indicator is switched on.
     */
    private fun onEmailRestoreSubscribed(d: Disposable) {
        viewState.showProgress(true)
    }

    private fun onEmailRestoreFinally() {
        viewState.showProgress(false)
    }

    /**
     * A null nmResult is shown as an empty message.
     */
    private fun onEmailRestoreSuccess(data: Datum) {
        viewState.showSuccessMessage(data.nmResult.orEmpty())
    }

    private fun onEmailRestoreError(e: Throwable) {
        e.logError()
        viewState.showError(
                e
        )
    }

    /**
     * If transform throws, RxJava routes the error to onPhoneRestoreError instead of
     * onPhoneRestoreSuccess.
     */
    private fun onPhoneVerified(it: VerificationInfo) {
        infoWriteUseCase.transform(it)
    }

    private fun onPhoneRestoreSubscribed(it: Disposable) {
        viewState.showProgress(true)
    }

    private fun onPhoneRestoreFinally() {
        viewState.showProgress(false)
    }

    /**
     * The VerificationInfo is ignored here because onPhoneVerified has already saved it.
     */
    private fun onPhoneRestoreSuccess(it: VerificationInfo) {
        router.navigateTo(
                EntryNewPasswordScreen
        )
    }

    /**
     * Shows the error before logging it, the opposite order to the e-mail handler.
     */
    private fun onPhoneRestoreError(e: Throwable) {
        viewState.showError(
                e
        )
        e.logError()
    }

    /**
     * An identity function that returns the input untouched.
     */
    fun passThrough(recoveryInput: String) = recoveryInput

    /**
     * A new rule instance is built on every call.
     */
    fun isEmail(recoveryInput: String): Boolean {
        return EmailRule().matches(recoveryInput)
    }

    fun isPhoneNumber(recoveryInput: String): Boolean {
        return MobilePhoneRule().matches(recoveryInput)
    }
}
