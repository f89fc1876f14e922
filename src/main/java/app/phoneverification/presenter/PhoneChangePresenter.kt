/*
 * Drives a phone-change flow. On creation it loads a result message into phoneConfirmation. From
 * there it either confirms that existing phone or submits a new one, and navigates to a code
 * screen only after the backend call completes. setPhone must run before sendChangedPhone, because
 * the stored formatted phone is what gets validated and sent. Both send methods report progress
 * through phoneSent, do their work on the io scheduler and deliver results on the main scheduler.
 */
package app.phoneverification.presenter

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.ui.PhoneFormatter
import app.core.util.SingleUseValue
import app.di.module.Validation
import app.navigation.routes.RestoreCodeScreen
import app.profile.impl.ProfileSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeCompletable
import app.ui.base.subscribeSingle
import app.verification.PhoneVerificationContract

class PhoneChangePresenter(
    profileInteractor: ProfileSource,
    private val verificationCodeInteractor: PhoneVerificationContract,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
):BaseViewModel2() {
    /**
     * Holds the formatted phone from setPhone and stays empty until then, so sendChangedPhone
     * rejects it before any setPhone call.
     */
    private var phone: String = ""
    val exitRequested: LoadableState<Unit> = LoadableState<Unit>()
    val phoneSent: LoadableState<Unit> = LoadableState<Unit>()
    val phoneConfirmation: LoadableState<String> = LoadableState<String>()
    val phoneValid: MutableLiveData<Boolean> = MutableLiveData(false)
    val phoneError: MutableLiveData<SingleUseValue<Unit>> = MutableLiveData<SingleUseValue<Unit>>()

    init {
        addDisposable(
            subscribeSingle(
                profileInteractor.getResultMessage()
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainScheduler()),
                phoneConfirmation
            )
        )
    }

    fun sendPhoneConfirmation() {
        // Saves whatever the init load has put into phoneConfirmation, falling back to an empty
        // string if nothing has arrived yet.
        verificationCodeInteractor.saveExitingPhone(phoneConfirmation.data.value ?: "")
        addDisposable(subscribeCompletable(verificationCodeInteractor.finishPhoneChange()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnComplete {
                // Runs after observeOn, so navigation happens on the main scheduler and only when
                // finishPhoneChange succeeds.
                router.navigateTo(RestoreCodeScreen(6))
            }, phoneSent
        ))
    }

    fun sendChangedPhone() {
        // For an invalid phone nothing is saved or sent; only phoneError is raised.
        if (isPhoneAcceptable()) {
            verificationCodeInteractor.saveChangedPhone(phone)
            addDisposable(subscribeCompletable(verificationCodeInteractor.resetPhoneConfirm()
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnComplete {
                    router.navigateTo(RestoreCodeScreen(7,phone))
                }, phoneSent
            ))
        }
    }

    fun goBack() {
        router.hideLoading()
    }
    fun setPhone(phone:String){
        this.phone = PhoneFormatter.formatPhone(phone)
        // Checks length only: a formatted result of 11 characters enables phoneValid, while 10 or
        // 12 disables it. The pattern check happens later, in isPhoneAcceptable.
        phoneValid.setValue(this.phone.length==11)
    }
    fun isPhoneAcceptable() : Boolean {
        if (!Validation.phonePattern.matches(this.phone)){
            // A new wrapper is set on each failed check, so every rejection emits a fresh event.
            phoneError.value = SingleUseValue(Unit)
            return false
        }
        return true
    }
}
