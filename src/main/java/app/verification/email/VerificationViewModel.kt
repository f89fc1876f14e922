/*
 * Drives an SMS-code verification screen whose behaviour is chosen by an integer verification
 * type. Assigning the type goes through a delegated property that picks one of the
 * VerificationState implementations and at once loads verification info into a LoadableState.
 * onCodeEntered, resendCode and loadVerificationInfo then all forward to that state, and their
 * results reach the view through subscribeInto and completeInto. The states differ in which
 * interactor requests they make and where the router goes after confirm. Timer activity and
 * remaining time from the interactor are mirrored into plain LiveData for the whole lifetime of
 * the view model.
 */
package app.verification.email

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.ui.safeCall
import app.di.Logger
import app.events.AppEvent
import app.events.EventHandler
import app.navigation.routes.AuthScreen as AuthorizationScreen
import app.navigation.routes.HomeScreen
import app.navigation.routes.UserProfileScreen as ProfileScreen
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType
import app.resend.ResendTimer
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.completeInto
import app.ui.base.subscribeInto
import app.verification.PhoneVerificationContract
import app.verification.VerificationSendResult
import app.verification.restore.VerificationInfoLoader
import app.verification.restore.VerificationInfoSaver
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo
import kotlin.NotImplementedError

class VerificationViewModel(
    verificationType: Int,
    private val verificationInteractor: PhoneVerificationContract,
    private val verificationReadRestoreInfoUseCase: VerificationInfoLoader,
    private val verificationWriteRestoreInfoUseCase: VerificationInfoSaver,
    private val profileUpdatePipeline: ProfilePipeline,
    private val router: AccountView,
    timer: ResendTimer,
    private val schedulers: SchedulerProvider,
    private val appMetric: EventHandler
) : BaseViewModel2() {

    /**
     * Filled by the current state's loadInfo or getResendInfo, from afterChange and
     * loadVerificationInfo.
     */
    private val verificationInfoLiveData = LoadableState<VerificationInfo>()
    /**
     * Filled by checkCode from onCodeEntered; resendLiveData below gets the outcome of confirm
     * from resendCode.
     */
    private val codeStatusLiveData = LoadableState<VerificationSendResult>()
    private val resendLiveData = LoadableState<Unit>()

    /**
     * These two are written only by the init subscriptions, after observeOn has moved each value
     * to the UI scheduler.
     */
    private val timeResendLiveData = MutableLiveData<String>()
    private val resendAvailableLiveData = MutableLiveData<Boolean>()

    /**
     * Holds only the info-loading subscriptions, so clear() can cancel a pending load without
     * touching the other disposables given to addDisposable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Every change runs VerificationTypeProperty.afterChange. The starting value -1 makes the
     * constructor's assignment a real change for any type from 0 to 7.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var verificationType: Int by VerificationTypeProperty(-1, this)

    interface VerificationState {
        fun loadInfo(): Single<VerificationInfo>

        fun confirm(): Completable

        fun checkCode(smsCode: CharSequence): Single<VerificationSendResult>

        fun getResendInfo(): Single<VerificationInfo>
    }

    /**
     * Set only in afterChange. Until a type from 0 to 7 has been assigned, any method that reads
     * it throws, because it is lateinit.
     */
    private lateinit var state: VerificationState

    init {
        // This works because the LiveData fields and disposables are declared above and already
        // initialised when afterChange runs. The assignment itself starts the first info load.
        this.verificationType = verificationType

        // Errors are only logged, and the stream stops after the first one.
        val disposableObserveResendAvailable = verificationInteractor.observeTimerActive()
            .observeOn(schedulers.ui())
            .subscribe({
                resendAvailableLiveData.postValue(it)
            }, {
                Logger.error(it)
            })
        addDisposable(disposableObserveResendAvailable)

        val disposableObserveTimeLeft = verificationInteractor.observeTimeLeft()
            .observeOn(schedulers.ui())
            .subscribe({
                timeResendLiveData.postValue(it)
            }, {
                Logger.error(it)
            })
        addDisposable(disposableObserveTimeLeft)

        timer.start()
    }

    fun getCodeStatusLiveData(): LoadableState<VerificationSendResult> = codeStatusLiveData
    fun getVerificationInfoLiveData(): LoadableState<VerificationInfo> = verificationInfoLiveData
    fun getResendLiveData(): LoadableState<Unit> = resendLiveData

    fun getResendAvailableLiveData(): MutableLiveData<Boolean> = resendAvailableLiveData
    fun getTimeResendLiveData(): MutableLiveData<String> = timeResendLiveData

    fun goBack() {
        router.hideLoading()
    }

    fun onCodeEntered(smsCode: CharSequence?) {
        // Null and codes of any other length are ignored. With phoneCodeLength 4, "123" does
        // nothing and "1234" is sent to the current state's checkCode.
        if (smsCode != null && smsCode.length == verificationInteractor.phoneCodeLength) {
            addDisposable(
                state
                    .checkCode(smsCode)
                    .subscribeInto(codeStatusLiveData)
            )
        }
    }

    fun resendCode() {
        // Runs the current state's confirm, so the effect depends on the type; for example,
        // RestoreState only navigates to the authorization screen.
        addDisposable(
            state.confirm()
                .completeInto(resendLiveData)
        )
    }

    fun loadVerificationInfo() {
        // Disposes any info load still running, started here or in afterChange, so a late result
        // cannot overwrite the new one.
        disposables.clear()

        addDisposable(
            state.loadInfo()
                .subscribeInto(verificationInfoLiveData)
                .addTo(disposables)
        )
    }

    /**
     * Selected by type 4. It inherits loadInfo, checkCode and getResendInfo, and its confirm goes
     * home without sending the RegistrationEvent metric.
     */
    inner class RegistrationWithoutMetricState : RegistrationState() {
        override fun confirm(): Completable {
            // Placing observeOn before doOnComplete runs the navigation on the UI scheduler.
            return verificationInteractor.confirmPhone()
                .observeOn(schedulers.ui())
                .doOnComplete { onRegistrationConfirmed() }
        }

        private fun onRegistrationConfirmed() {
            router.newRootScreen(HomeScreen)
        }
    }

    inner class ProfileConfirmationState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.resendProfileConfirmPhone()

        // The update and navigation run inside this source, which never signals completion.
        override fun confirm(): Completable {
            // Only after confirmPhone completes does the source send FULL_UPDATE and go back to
            // the profile screen.
            return verificationInteractor.confirmPhone()
                .andThen(CompletableSource { sendFullUpdateAndExit() })
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> =
            verificationInteractor.sendPhoneConfirmCode(smsCode)

        override fun getResendInfo(): Single<VerificationInfo> =
            verificationInteractor.getInfoAndStartTimer()

        private fun sendFullUpdateAndExit() {
            profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
            router.backTo(ProfileScreen)
        }
    }

    inner class ProfileAttributesState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.requestPhoneChangeSms()

        override fun confirm(): Completable {
            // Makes no network call: on each subscription it sends ATTRIBUTES_UPDATE and goes back
            // to the profile screen, on the subscribing thread, then completes.
            return Completable.fromRunnable {
                profileUpdatePipeline.sendEvent(ProfileUpdateType.ATTRIBUTES_UPDATE)
                router.backTo(ProfileScreen)
            }
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> =
            verificationInteractor.sendPhoneChangeCode(smsCode)

        override fun getResendInfo(): Single<VerificationInfo> =
            verificationInteractor.getInfoAndStartTimer()
    }

    inner class RestoreState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.requestPasswordChangeSms()

        override fun confirm(): Completable {
            // No request is made. Subscribing completes at once, and doOnComplete replaces the
            // root with the authorization screen.
            return Completable.complete().doOnComplete { navigateToAuthorization() }
        }

        private fun navigateToAuthorization() {
            router.newRootScreen(AuthorizationScreen)
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> =
            verificationInteractor.changePasswordByPhoneCode(smsCode)

        /**
         * defer postpones reading and clearing the saved info until subscription. subscribeOn runs
         * that work on the io scheduler instead of the thread that set verificationType.
         */
        override fun getResendInfo(): Single<VerificationInfo> =
            Single.defer { loadRestoreInfo() }
                .subscribeOn(schedulers.io())

        // Uses the saved restore info once, otherwise requests a new one.
        private fun loadRestoreInfo(): Single<VerificationInfo> {
            // LogErrorFunction is handed to safeCall as its Throwable handler. When data is null,
            // the elvis falls back to requestPasswordChangeSms.
            return verificationReadRestoreInfoUseCase
                .safeCall(
                    ReadRestoreInfoFunction,
                    LogErrorFunction
                )
                .data
                ?.let {
                    // Clears the saved info so a later call requests a new code through
                    // requestPasswordChangeSms instead of reusing it.
                    verificationWriteRestoreInfoUseCase.transform(null)
                    // Returns the stored info without any network request.
                    Single.just(it)
                }
                ?: verificationInteractor.requestPasswordChangeSms()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open inner class RegistrationState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.requestCodeOnSms()

        override fun confirm(): Completable {
            // The metric event and the navigation run on the UI scheduler, after confirmPhone
            // completes.
            return verificationInteractor.confirmPhone()
                .observeOn(schedulers.ui())
                .doOnComplete { onRegistrationConfirmed() }
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> {
            return verificationInteractor.sendPhoneConfirmCode(smsCode)
        }

        override fun getResendInfo(): Single<VerificationInfo> {
            return verificationInteractor.getInfoAndStartTimer()
        }

        private fun onRegistrationConfirmed() {
            appMetric.onEvent(AppEvent.RegistrationEvent)
            router.newRootScreen(HomeScreen)
        }
    }

    inner class HomeState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.requestPhoneChangeSms()

        override fun confirm(): Completable = Completable.fromRunnable {
            // Completes after replacing the root with HomeScreen; unlike the two full-update
            // states, no update event is sent.
            router.newRootScreen(HomeScreen)
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> =
            verificationInteractor.sendPhoneChangeCode(smsCode)

        override fun getResendInfo(): Single<VerificationInfo> =
            verificationInteractor.getInfoAndStartTimer()
    }

    /**
     * Differs from HomeFullUpdateAltState only in the interactor calls for loading, checking and
     * resending. Both confirm the same way.
     */
    inner class HomeFullUpdateState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.resendExitingPhoneConfirm2()

        override fun confirm(): Completable = Completable.fromRunnable {
            // FULL_UPDATE is sent before going back to HomeScreen.
            profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
            router.backTo(HomeScreen)
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> =
            verificationInteractor.sendPhoneConfirmCode(smsCode)

        override fun getResendInfo(): Single<VerificationInfo> =
            verificationInteractor.confirmExitingVerificationPhone()
    }

    inner class HomeFullUpdateAltState : VerificationState {
        override fun loadInfo(): Single<VerificationInfo> =
            verificationInteractor.resendChangedPhoneConfirm()

        override fun confirm(): Completable = Completable.fromRunnable {
            profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
            router.backTo(HomeScreen)
        }

        override fun checkCode(smsCode: CharSequence): Single<VerificationSendResult> =
            verificationInteractor.sendPhoneChangeCode(smsCode)

        override fun getResendInfo(): Single<VerificationInfo> =
            verificationInteractor.confirmChangedVerificationPhone()
    }

    // Picks the verification flow for the new type and reloads its info.
    private class VerificationTypeProperty(
        initialValue: Int,
        private val viewModel: VerificationViewModel
    ) :
        ObservableProperty<Int>(initialValue) {

        /**
         * ObservableProperty calls this after the new value is stored. On the throw below, the
         * property keeps the unknown number while state keeps the previous flow.
         */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            // Assigning the current type again does nothing, so no reload starts.
            if (oldValue != newValue) {
                viewModel.apply {
                    // Example: 1 selects RestoreState, whose getResendInfo below first tries the
                    // saved restore info.
                    state = when (newValue) {
                        0 -> RegistrationState()
                        1 -> RestoreState()
                        2 -> ProfileAttributesState()
                        3 -> ProfileConfirmationState()
                        4 -> RegistrationWithoutMetricState()
                        5 -> HomeState()
                        6 -> HomeFullUpdateState()
                        7 -> HomeFullUpdateAltState()
                        else -> throw NotImplementedError("wrong verification type")
                    }

                    // Cancels an earlier info load so that only the new state's result reaches
                    // verificationInfoLiveData.
                    disposables.clear()
                    // Type 4 loads through loadInfo, which RegistrationWithoutMetricState inherits
                    // as requestCodeOnSms. Every other type uses getResendInfo.
                    if (newValue != 4) {
                        addDisposable(
                            state
                                .getResendInfo()
                                .subscribeInto(verificationInfoLiveData)
                                .addTo(disposables)
                        )
                    } else {
                        addDisposable(
                            state
                                .loadInfo()
                                .subscribeInto(verificationInfoLiveData)
                                .addTo(disposables)
                        )

                    }
                }
            }
        }

    }
}
