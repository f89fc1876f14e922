/*
 * Shows the LORLAVAN profile parameters passed in and lets the user either accept the update or
 * skip it. isFromProfile picks where each flow ends. When it is true, a profile screen is told to
 * refresh through ProfilePipeline and lorlavanSuccessBindEvent fires. When it is false, a new root
 * screen is started. Both skip methods build the same chain and report into noUpdateEvent, while
 * the update method reports into updateUserEvent. The delayed helpers post to the calling thread's
 * looper after 150 ms.
 */
package app.lorlavan.viewmodel

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.Event
import app.navigation.routes.HomeScreen
import app.navigation.routes.UserActivityScreen
import app.navigation.routes.UserProfileScreen
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType as UpdateEvent
import app.profile.fillempty.ProfileSessionRepo
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

/**
 * Screen model for reviewing LORLAVAN profile differences. isFromProfile decides whether the result
 * goes back to the profile screen or starts a fresh root.
 */
class LorlavanUpdateViewModel(
    vlParams: List<VlParam>,
    private val isFromProfile: Boolean,
    private val authInteractor: ProfileSessionRepo,
    private val profileUpdatePipeline: ProfilePipeline,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * Set once in init from the constructor list and not changed afterwards.
     */
    val vlParamsLiveData: LiveData<List<VlParam>> = MutableLiveData()

    val updateUserEvent: LoadableState<Unit> = LoadableState()
    val noUpdateEvent: LoadableState<Unit> = LoadableState()

    /**
     * Fires only in the isFromProfile branches.
     */
    val lorlavanSuccessBindEvent: LiveData<Event<Unit>> = MutableLiveData()

    val navigationEvent: LiveData<Event<Unit>> = MutableLiveData()

    init {
        (vlParamsLiveData as MutableLiveData).value = vlParams
    }

    fun scheduleGoBack() {
        // The no-argument Handler needs a looper on the calling thread.
        Handler().postDelayed({
            router.hideLoading()
        }, 150)
    }

    fun scheduleOpenHome() {
        Handler().postDelayed({
            // After the delay, the current screen is replaced with UserProfileScreen.
            router.replaceScreen(UserProfileScreen)
        }, 150)
    }

    fun skipLorlavanUpdate() {
        authInteractor.lorlavanNoUpdateUser()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doFinally {
                // On the profile path, an ATTRIBUTES_UPDATE is pushed so profile observers reload,
                // and the screen is signalled. Otherwise the app restarts at HomeScreen.
                if (isFromProfile) {
                    profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                    (lorlavanSuccessBindEvent as MutableLiveData).value = Event(Unit)
                } else {
                    router.newRootScreen(HomeScreen)
                }
            }
            .subscribeLoadable(noUpdateEvent)
            .disposeOnCleared()
    }

    /**
     * Behaves the same as skipLorlavanUpdate, including running the follow-up on failure.
     */
    fun skipLorlavanUpdateAndNotify() {
        // The chain is identical to skipLorlavanUpdate and reports into the same noUpdateEvent.
        authInteractor.lorlavanNoUpdateUser()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doFinally {
                if (isFromProfile) {
                    profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                    (lorlavanSuccessBindEvent as MutableLiveData).value = Event(Unit)
                } else {
                    router.newRootScreen(HomeScreen)
                }
            }
            .subscribeLoadable(noUpdateEvent)
            .disposeOnCleared()
    }

    fun updateLorlavanUser() {
        // The follow-up uses doOnComplete, so it runs only on success, and errors go to
        // updateUserEvent. Outside the profile path the root becomes UserActivityScreen rather
        // than HomeScreen.
        authInteractor.dismissNotice()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete {
                if (isFromProfile) {
                    profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                    (lorlavanSuccessBindEvent as MutableLiveData).value = Event(Unit)
                } else {
                    router.newRootScreen(UserActivityScreen())
                }
            }
            .subscribeLoadable(updateUserEvent)
            .disposeOnCleared()
    }
}
