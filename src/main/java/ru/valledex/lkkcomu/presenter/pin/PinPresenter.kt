/*
 * Runs a four-digit PIN keypad for four actions: setting a PIN (APPLY), removing it (DISABLE),
 * changing it (CHANGE) and unlocking (UNLOCK). applyAction must be called first. It fixes the
 * action, draws the screen and, for UNLOCK, loads the element whose content backs the
 * forgotten-PIN view. Each digit passes through onDigitEntered, and the fourth digit calls
 * onPinComplete. That method compares, stores or resets digits according to the action and the
 * stage held in pinToConfirm and oldPinVerified. PINs are stored and compared as the list's
 * toString, so digits 1, 2, 3, 4 become "[1, 2, 3, 4]".
 */
package ru.valledex.lkkcomu.presenter.pin

import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import shared.app.base.R
import app.api.AuthApi2
import app.core.ui.logError
import app.account.view.AccountView
import app.account.AccountRepository
import app.profile.fillempty.ProfileSessionRepo
import app.pipeline.phone.PhoneConfirmationPipeline
import app.navigation.routes.AuthActivityScreen
import shared.app.base.ui.navigation.routes.NewActivityScreen
import app.navigation.routes.UserActivityScreen
import app.fingerprint.ContentView
import app.fingerprint.PinAction

@InjectViewState
class PinPresenter(
    private val router: AccountView,
    private val authRepo: AuthApi2,
    private val authInteractor: ProfileSessionRepo,
    private val accountInteractor: AccountRepository,
    private val phoneConfirmationPipeline: PhoneConfirmationPipeline,
) : BaseMvpPresenter<ContentView>() {

    /**
     * Read once from authRepo at construction; a PIN saved later by this presenter does not update
     * it.
     */
    var savedPin: String?
        private set
    /**
     * lateinit: any method that reads action before applyAction has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var action: PinAction
    /**
     * Stays null until the auth elements load and contain the forgotten-PIN element.
     */
    private var forgotContent: List<Content>? = null
    /**
     * Fixed at construction from hasPendingSms and never changed afterwards.
     */
    private val biometricEnabled: Boolean

    var enteredDigits: List<String> = emptyList()
        private set
    /**
     * First entry of a new PIN awaiting its repeat; empty means no entry is pending.
     */
    private var pinToConfirm: List<String> = emptyList()
    /**
     * Set in CHANGE once the old PIN has matched; after that, entries are treated as the new PIN.
     */
    private var oldPinVerified = false
    /**
     * Set only after a confirmed new PIN in APPLY; nothing in this class clears it, so later
     * digits are ignored.
     */
    var inputLocked: Boolean = false
        private set

    init {
        savedPin = authRepo.pincode
        biometricEnabled = authInteractor.hasPendingSms()
    }

    private fun onLogoutComplete() {
        if (action == PinAction.UNLOCK) {
            router.newRootScreen(AuthActivityScreen())
        } else {
            router.newRootScreen(NewActivityScreen)
        }
    }

    /**
     * Takes the content of the first element with code KD_ELEM_PIN_FORGOT_MESSAGE; if there is no
     * such element, the field is left null.
     */
    private fun onAuthElementsLoaded(elements: List<Element>) {
        forgotContent = elements.firstOrNull { it.kdElement == KD_ELEM_PIN_FORGOT_MESSAGE }?.content
    }

    private fun onAuthElementsError(e: Throwable) {
        e.logError()
    }

    fun maybeShowBiometric() {
        if (biometricEnabled) {
            viewState.showEmpty()
        }
    }

    fun openForgotPin() {
        router.newRootScreen(UserActivityScreen())
    }

    fun showBiometricOffer() {
        viewState.hideLoading()
    }

    fun goBack() {
        router.exit()
    }

    /**
     * For CHANGE and UNLOCK it shows forgotContent, which may still be null if loading failed or
     * has not finished.
     */
    fun onContinue() {
        when (action) {
            PinAction.APPLY -> {
                phoneConfirmationPipeline.sendEvent(Unit)
                router.exit()
            }
            PinAction.CHANGE, PinAction.UNLOCK -> viewState.showContent(forgotContent)
            else -> router.exit()
        }
    }

    fun onCancel() {
        if (action == PinAction.APPLY) phoneConfirmationPipeline.sendEvent(Unit)
        router.exit()
    }

    /**
     * In UNLOCK with biometrics enabled, backspace never deletes a digit and only calls
     * maybeShowBiometric. Otherwise it drops the last digit, and an empty entry is left unchanged.
     */
    fun onBackspace() {
        if (action === PinAction.UNLOCK && biometricEnabled) {
            maybeShowBiometric()
        } else if (enteredDigits.isNotEmpty()) {
            enteredDigits = enteredDigits.subList(0, enteredDigits.size - 1)
            viewState.showHint(enteredDigits.size)
        }
    }

    fun onLater() {
        authRepo.isPincodeProposed = true
        if (action == PinAction.APPLY) phoneConfirmationPipeline.sendEvent(Unit)
        router.exit()
    }

    /**
     * Example: with three digits entered, a fourth makes the size 4 and calls onPinComplete. A
     * branch there that does not clear the list leaves it full, so further digits only redraw the
     * hint.
     */
    fun onDigitEntered(digit: String) {
        if (inputLocked) return
        if (enteredDigits.size < 4) {
            enteredDigits = enteredDigits + digit
        }
        viewState.showHint(enteredDigits.size)
        if (enteredDigits.size == 4) {
            onPinComplete()
        }
    }

    /**
     * Errors are only logged, so onLogoutComplete and its navigation run only when logOut
     * completes.
     */
    fun logout() {
        val d = authRepo.logOut()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onLogoutComplete() }
            .subscribe({}, { e: Throwable -> e.logError() })
        d.addDestroyDisposable()
    }

    /**
     * Every branch that rejects an entry clears the digits, so the next four digits start a fresh
     * attempt.
     */
    fun onPinComplete() {
        when (action) {
            // The first pass stores the entry as pinToConfirm and the second pass compares against
            // it; a mismatch clears both, so the user starts again from the first entry.
            PinAction.APPLY -> if (pinToConfirm.isEmpty()) {
                pinToConfirm = enteredDigits
                enteredDigits = emptyList()
                viewState.showTitle(R.string.pin_title_repeat)
                viewState.showHint(enteredDigits.size)
            } else {
                if (pinToConfirm == enteredDigits) {
                    inputLocked = true
                    authRepo.setPass(enteredDigits.toString())
                    authRepo.isPincodeEnabled = true
                    // On first launch after completed registration, showBiometricOffer runs
                    // instead of signalling the pipeline and closing; otherwise the confirmation
                    // pipeline is signalled and the screen closes.
                    if (authInteractor.isFirstLaunch() && authInteractor.isRegistrationComplete()) {
                        authInteractor.setPhoneChanged(false)
                        showBiometricOffer()
                    } else {
                        viewState.showHint(enteredDigits.size)
                        phoneConfirmationPipeline.sendEvent(Unit)
                        router.exit()
                    }
                } else {
                    pinToConfirm = emptyList()
                    enteredDigits = emptyList()
                    viewState.showTitle(R.string.pin_title_mismatch)
                    viewState.showHint(enteredDigits.size)
                }
            }
            // A match clears the stored PIN and both flags before closing.
            PinAction.DISABLE -> if (enteredDigits.toString() == this.savedPin) {
                authRepo.setPass("")
                authRepo.isPincodeEnabled = false
                authRepo.isPincodeProposed = false
                router.exit()
            } else {
                enteredDigits = emptyList()
                viewState.showHint(enteredDigits.size)
                viewState.showTitle(R.string.pin_title_wrong)
            }
            // Three stages: old PIN check, new PIN entry, then repeat. Once oldPinVerified is
            // true, the saved PIN is no longer compared.
            PinAction.CHANGE -> if (enteredDigits.toString() != this.savedPin && !oldPinVerified) {
                enteredDigits = emptyList()
                viewState.showTitle(R.string.pin_title_wrong)
                viewState.showHint(enteredDigits.size)
            } else if (enteredDigits.toString() == this.savedPin && !oldPinVerified) {
                oldPinVerified = true
                enteredDigits = emptyList()
                viewState.showTitle(R.string.pin_title_enter_new)
                viewState.showHint(enteredDigits.size)
            } else if (oldPinVerified) {
                if (enteredDigits.isNotEmpty() && pinToConfirm.isEmpty()) {
                    pinToConfirm = enteredDigits
                    enteredDigits = emptyList()
                    viewState.showTitle(R.string.pin_title_repeat)
                    viewState.showHint(enteredDigits.size)
                } else if (enteredDigits == pinToConfirm && pinToConfirm.isNotEmpty()) {
                    // Unlike APPLY, this saves the new PIN without touching isPincodeEnabled or
                    // the pipeline.
                    authRepo.setPass(enteredDigits.toString())
                    router.exit()
                } else if (enteredDigits != pinToConfirm && pinToConfirm.isNotEmpty()) {
                    enteredDigits = emptyList()
                    pinToConfirm = emptyList()
                    viewState.showTitle(R.string.pin_title_mismatch)
                    viewState.showHint(enteredDigits.size)
                }
            }
            // A correct PIN goes to openForgotPin, which replaces the root with
            // UserActivityScreen.
            PinAction.UNLOCK -> if (enteredDigits.toString() == this.savedPin) {
                openForgotPin()
            } else {
                viewState.showTitle(R.string.pin_title_wrong)
                enteredDigits = emptyList()
                viewState.showHint(enteredDigits.size)
            }
            else -> {}
        }
    }

    /**
     * Sets the default icon, progress text and counter first, then overrides them per action;
     * APPLY and DISABLE keep the defaults apart from the title.
     */
    fun applyAction(action: PinAction) {
        this.action = action
        viewState.showIcon(R.drawable.ic_pin)
        viewState.showProgress(R.string.pin_progress_default)
        viewState.showCounter(R.drawable.ic_pin_counter)
        when (action) {
            PinAction.APPLY -> viewState.showTitle(R.string.pin_title_enter_new)
            PinAction.DISABLE -> viewState.showTitle(R.string.pin_title_disable)
            PinAction.CHANGE -> {
                viewState.showTitle(R.string.pin_title_change)
                viewState.showProgress(R.string.pin_progress_text)
            }
            PinAction.UNLOCK -> {
                viewState.showTitle(R.string.pin_title_unlock)
                viewState.showProgress(R.string.pin_progress_text)
                viewState.showCounter(null)
                if (biometricEnabled) {
                    viewState.showIcon(R.drawable.ic_fingerprint)
                }
                // Each UNLOCK call starts another load of auth elements; the results arrive on the
                // main thread and only fill forgotContent.
                val intro = authInteractor.getAuthElements()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ e: List<Element> ->
                        onAuthElementsLoaded(
                            e
                        )
                    }) { e: Throwable ->
                        onAuthElementsError(
                            e
                        )
                    }
                intro.addDestroyDisposable()
            }
            else -> {}
        }
    }

    companion object {
        // Element whose content is shown for a forgotten PIN
        private const val KD_ELEM_PIN_FORGOT_MESSAGE = 226
    }
}
