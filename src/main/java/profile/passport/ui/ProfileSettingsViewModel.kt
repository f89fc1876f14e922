/*
 * Backs the profile settings screen: on creation it starts loading section elements, fingerprint
 * state and passport-details failures, and posts whether LORLAVAN is linked. Each stream is
 * subscribed through subscribeLoadable, imported under two aliases, into a LoadableState that the
 * screen observes, and is registered with track(). Navigation methods forward fixed routes to the
 * AccountView router. Logout chains the profile logout with an optional session close and a
 * restart from the root screen.
 */
package profile.passport.ui

import androidx.lifecycle.MutableLiveData
import app.api.AuthApi2
import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import app.form.validation.UiMetadataCache
import app.profile.impl.ProfileSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable as observeCompletableInto
import app.ui.base.subscribeLoadable as observeInto
import shared.app.base.ui.navigation.routes.NewActivityScreen
import app.navigation.routes.ProfileAnotherPersonalScreen
import app.navigation.routes.ProfileContactsScreen
import app.navigation.routes.ProfileLinkedSystemsScreen
import app.navigation.routes.ProfilePasswordScreen
import app.navigation.routes.ProfilePersonalScreen
import app.navigation.routes.ProfilePinCodeScreen
import app.navigation.routes.ProfileSecurityScreen
import app.navigation.routes.ProfileSetPasswordScreen
import app.navigation.routes.ProfileSubscriptionsScreen
import app.fingerprint.PinAction
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * authRepo is a plain parameter that only init reads, so later changes to its LORLAVAN flag are
 * not reflected in isLorlavanLinked.
 */
class ProfileSettingsViewModel(
    private val router: AccountView,
    authRepo: AuthApi2,
    private val authInteractor: ProfileSessionRepo,
    private val profileInteractor: ProfileSource,
    private val schedulers: SchedulerProvider,
    private val uiMetadataCachedRepo: UiMetadataCache
) : BaseViewModel2() {
    /**
     * Receives completion or error of the whole logout chain, including on the LORLAVAN path where
     * no restart happens.
     */
    val logoutResult = LoadableState<Unit>()
    /**
     * Filled from getPasswordSetStatus and from toggleFingerprint; set to false when the profile
     * is not loaded or the toggle fails.
     */
    val isFingerprintEnable = LoadableState<Boolean>()
    val isLorlavanLinked = MutableLiveData<Boolean>()
    /**
     * Holds a snapshot of isProfileLoaded taken when loadFingerprintEnabled runs; it does not
     * update by itself.
     */
    val fingerprintEnabled = LoadableState<Boolean>()

    val sectionElements = LoadableState<List<Element>>()

    val paspDetailsFailed = LoadableState<PaspDetailsFailed>()
    /**
     * Work is subscribed on the io scheduler and results are delivered on the ui scheduler before
     * reaching paspDetailsFailed.
     */
    fun observePaspDetailsFailed() {
        profileInteractor.getPassportDetailsFailed()
                .observeOn(schedulers.ui())
                .subscribeOn(schedulers.io())
                .observeInto(paspDetailsFailed)
                .track()
    }

    /**
     * The four loads start independent streams, so their results can arrive in any order;
     * isLorlavanLinked uses postValue, so observers see it later on the main thread.
     */
    init {
        loadSectionElements()
        loadFingerprintEnabled()
        loadFingerprintToggle()
        observePaspDetailsFailed()
        isLorlavanLinked.postValue(authRepo.isLorlavanLinked)
    }

    fun logout() {
        // Read before the chain starts, so the branch below uses the state at call time rather
        // than the state after the profile logout.
        val isLoggedWithLorlavan = authInteractor.hasSavedPhone()
        // A LORLAVAN session is closed by the auth interactor; otherwise the app restarts from the root screen
        profileInteractor.logout()
                .subscribeOn(schedulers.io())
                .andThen(Completable.defer {
                    // Deferred so the LORLAVAN logout call is only built after the profile logout
                    // completes.
                    if (isLoggedWithLorlavan) {
                        authInteractor.closeSession()
                    } else {
                        Completable.complete()
                    }
                })
                .observeOn(schedulers.ui())
                .doOnComplete {
                    // On the LORLAVAN path the app does not restart here; logoutResult still gets
                    // completion.
                    if (!isLoggedWithLorlavan) {
                        router.newRootScreen(NewActivityScreen)
                    }
                }
                .observeCompletableInto(logoutResult)
                .track()
    }

    /**
     * Each open method pushes one fixed route; the route passed to navigateTo decides which screen
     * opens, not the method name.
     */
    fun openChangePasswordScreen() {
        router.navigateTo(ProfileAnotherPersonalScreen)
    }

    fun openChangePhoneScreen() {
        router.navigateTo(ProfileContactsScreen)
    }

    fun openFingerprintScreen() {
        router.navigateTo(ProfilePasswordScreen)
    }

    fun openEmailChangeScreen() {
        router.navigateTo(ProfileSetPasswordScreen)
    }

    fun openPersonalScreen() {
        router.navigateTo(ProfilePersonalScreen)
    }

    fun openLorlavanScreen() {
        router.navigateTo(ProfileSecurityScreen)
    }

    fun openCardScreen() {
        router.navigateTo(ProfileSubscriptionsScreen)
    }

    fun openLogoutScreen() {
        router.navigateTo(ProfileLinkedSystemsScreen)
    }

    /**
     * Has no subscribeOn or observeOn, so it runs on whatever scheduler getPasswordSetStatus uses.
     */
    fun loadFingerprintToggle() {
        profileInteractor.getPasswordSetStatus()
                .observeInto(isFingerprintEnable)
                .track()
    }

    fun loadFingerprintEnabled() {
        fingerprintEnabled.postValue(profileInteractor.isProfileLoaded())
    }

    fun goBack() {
        router.exit()
    }

    /**
     * With a loaded profile, a failed toggle first posts false and then passes the error to
     * isFingerprintEnable; without one, false is posted and no call is made.
     */
    fun toggleFingerprint() {
        if (profileInteractor.isProfileLoaded()) {
            profileInteractor.toggleFingerprint()
                    .observeOn(schedulers.ui())
                    .doOnError { isFingerprintEnable.postValue(false) }
                    .observeInto(isFingerprintEnable)
                    .track()
        } else {
            isFingerprintEnable.postValue(false)
        }
    }

    fun openChangeFingerprint() {
        router.navigateTo(ProfilePinCodeScreen(PinAction.CHANGE))
    }

    /**
     * Example: with a loaded profile the PIN screen opens with DISABLE, otherwise with APPLY.
     */
    fun openFingerprintAction() {
        val action = if (profileInteractor.isProfileLoaded()) {
            PinAction.DISABLE
        } else {
            PinAction.APPLY
        }
        router.navigateTo(ProfilePinCodeScreen(action))
    }

    fun loadSectionElements() {
        // Requests section 102 from the metadata cache off the main thread and publishes the list
        // on the ui scheduler.
        uiMetadataCachedRepo.getSectionElements(102)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .observeInto(sectionElements)
                .track()
    }
}
