/*
 * Runs the main user screen. On first attach it refreshes the push token and clears notices. It
 * also reruns the phone-confirmation check each time the confirmation pipeline emits.
 * checkAuthElements either shows a PIN proposal or starts the phone check, then may offer the
 * rating dialog. Phone checks are guarded by a flag, wait two seconds, then navigate on the ui
 * scheduler. Every subscription is tied to the presenter's destroy disposables.
 */
package ru.valledex.lkkcomu.presenter.main_user_screen

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import app.di.Logger
import app.account.view.AccountView
import app.account.AccountRepository
import app.profile.fillempty.ProfileSessionRepo
import app.contract.interactor.ContractInteractor
import app.notice.routine.NoticeRoutine
import app.notice.repository.PushInteractor
import app.verification.PhoneVerificationContract
import app.pipeline.phone.PhoneConfirmationPipeline
import s.b.b.v.navigation.NavigationGroup
import app.navigation.routes.NotificationsScreen
import app.navigation.routes.PhoneConfirmationRoute as PhoneConfirmationScreen
import app.navigation.routes.ProfilePinCodeScreen
import app.ui.base.SchedulerProvider
import app.api.AuthApi2
import app.rating.RatePrompter
import app.client.core.ui.mainuser.MainUserView
import app.fingerprint.PinAction
import app.core.util.SingleUseValue
import app.client.core.util.extensions.logError

@InjectViewState
class MainUserPresenter(
    private val pushNotificationInteractor: PushInteractor,
    private val verificationCodeInteractor: PhoneVerificationContract,
    private val noticeRoutineInteractor: NoticeRoutine,
    private val authorizationRepo: AuthApi2,
    private val authInteractor: ProfileSessionRepo,
    private val rankingRepo: RatePrompter,
    private val accountInteractor: AccountRepository,
    private val contractInteractor: ContractInteractor,
    private val phoneConfirmationPipeline: PhoneConfirmationPipeline,
    private val router: AccountView,
    private val schedulers: SchedulerProvider,
) : BaseMvpPresenter<MainUserView>() {

    /**
     * Set while a phone check is running and cleared when it ends, so calls made during a running
     * check do nothing; later calls, including recheckPhoneConfirmation and pipeline emissions, check again.
     */
    private var phoneCheckStarted: Boolean = false

    /**
     * The rating dialog in checkAuthElements is shown only when take() on this holder returns
     * non-null.
     */
    private val stateHolder = SingleUseValue(Any())

    companion object {
        // Id of the profile element whose content becomes the PIN proposal text; if no element has
        // it, the dialog receives null.
        private const val KD_PINCODE_PROPOSAL_TEXT = 225
        // Seconds the emitted confirmation state is held back before it is acted on.
        private const val PHONE_CONFIRMATION_SECONDS_DELAY = 2L
    }

    /**
     * Public entry that reruns the same flag-guarded check as checkUserNeedConfirmPhone.
     */
    fun recheckPhoneConfirmation() {
        checkUserNeedConfirmPhone()
    }

    fun checkAuthElements() {
        // A user not yet offered a PIN code is marked as offered and gets the proposal instead; the
        // phone check only runs on the other branch.
        if (!authorizationRepo.isPincodeProposed()) {
            authorizationRepo.setPincodeProposed(true)
            // Results are observed on the Android main thread because they reach viewState; errors
            // are only logged.
            authInteractor.getAuthElements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profileElements ->
                    viewState.showPincodeProposalDialog(profileElements.find { it.kdElement == KD_PINCODE_PROPOSAL_TEXT }?.content)
                }, Throwable::logError).addDestroyDisposable()
        } else {
            checkUserNeedConfirmPhone()
        }

        // Evaluated on both branches right after the PIN or phone step is started, not after it
        // finishes.
        if (rankingRepo.shouldShowRate() && stateHolder.take() != null) {
            viewState.showRankingDialog()
        }
    }

    fun checkUserNeedConfirmPhone() {
        if (!phoneCheckStarted) {
            phoneCheckStarted = true
            // The delay applies to the emitted state, so navigation comes two seconds after the
            // result arrives. doFinally clears the flag on success, error or disposal, so the next
            // call checks again.
            verificationCodeInteractor.getNeedPhoneConfirm()
                .delay(PHONE_CONFIRMATION_SECONDS_DELAY, TimeUnit.SECONDS)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally { phoneCheckStarted = false }
                .subscribe({ state ->
                    if (state.needPhoneConfirm) {
                        // Navigates only when the state says confirmation is needed; otherwise the
                        // check ends silently.
                        router.navigateTo(PhoneConfirmationScreen)
                    }
                }, {
                    Logger.error(it)
                    // Errors are logged and also passed to the view.
                    viewState.showError(it)
                }).addDestroyDisposable()
        }
    }

    fun resetNavigation() {
        // The stack is rewound with backTo(null) before exit is called.
        router.backTo(null)
        router.exit()
    }

    /** Makes the account (or else the contract) with the given service id active and opens the notifications tab. */
    fun bindServiceIdAndOpenNotifications(serviceId: String) {
        Completable.defer {
            // For example, "42" gives 42, while "abc", "0" or "-3" take the never branch.
            val serviceIdInt = serviceId.toIntOrNull()
            if (serviceIdInt == null || serviceIdInt <= 0) {
                // Without a valid service id the chain never completes, so no navigation happens
                Completable.never()
            } else {
                // If setting the account fails, the same id is tried as a contract. If that also
                // fails, the error goes to Logger::error and no navigation happens.
                accountInteractor.waitAndSetAccountToAct(serviceIdInt)
                    .onErrorResumeNext { contractInteractor.waitAndSetContractToAct(serviceIdInt) }
            }
        }
            .andThen(pushNotificationInteractor.savePushParams(null))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                router.navigateTabScreen(NavigationGroup.ACCOUNTS, NotificationsScreen)
            }, Logger::error).addDestroyDisposable()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The refresh result is ignored; only errors are logged.
        pushNotificationInteractor.refreshPushToken()
            .subscribe({}, Logger::error).addDestroyDisposable()
        noticeRoutineInteractor.clearNotice()
        // The empty error handler drops pipeline errors, and that subscription then ends.
        phoneConfirmationPipeline.observe()
            .subscribe({ checkUserNeedConfirmPhone() }, {}).addDestroyDisposable()
    }

    fun goBack() {
        router.exit()
    }

    fun openApplyScreen() {
        // Opens the PIN code screen in APPLY mode.
        router.navigateTo(ProfilePinCodeScreen(PinAction.APPLY))
    }
}
