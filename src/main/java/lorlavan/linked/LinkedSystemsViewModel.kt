/*
 * Screen logic for the systems linked to a profile. It loads the profile components, builds the
 * LORLAVAN auth URL, and finishes a link when the LORLAVAN profile pipeline delivers a URL. It
 * also unlinks, logs out of LORLAVAN, or logs out of the whole account. Results reach the screen
 * through LoadableState fields, single-use LiveData events and the profileSaved stream. After a
 * link or an unlink it sends FULL_UPDATE on the profile pipeline so that profile observers reload.
 */
package lorlavan.linked

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.api.AuthApi2
import app.core.util.SingleUseValue
import app.di.Logger
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType
import app.profile.fillempty.ProfileSessionRepo
import app.profile.impl.ProfileComponents
import app.profile.impl.ProfileSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import shared.app.base.ui.navigation.routes.NewActivityScreen

class LinkedSystemsViewModel(
    private val profileInteractor: ProfileSource,
    private val authInteractor: ProfileSessionRepo,
    private val authRepo: AuthApi2,
    private val lorlavanInternalService: LorlavanInternalService,
    lorlavanProfilePipeline: LorlavanProfilePipeline,
    private val profileUpdatePipeline: ProfilePipeline,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val profileComponents = LoadableState<ProfileComponents>()
    val lorlavanBindUrl = LoadableState<String>()
    /**
     * Carries only the progress and error of finishing a link; success is signalled by
     * attributesUpdatedEvent.
     */
    val lorlavanBindStatesBatch = LoadableState<Unit>()

    val unbindEnabledEvent = MutableLiveData<SingleUseValue<LinkedSystem>>()
    val unbindDisabledEvent = MutableLiveData<SingleUseValue<LinkedSystem>>()
    val attributesUpdatedEvent = MutableLiveData<SingleUseValue<Unit>>()

    /**
     * A PublishSubject delivers only to current subscribers, so a screen that subscribes after an
     * unlink misses that emission; hide() keeps callers from emitting into it.
     */
    private val profileSaved = PublishSubject.create<Unit>()
    val profileSavedAction: Observable<Unit> = profileSaved.hide()

    init {
        // Loading starts as soon as the view model is built, before any screen observes it.
        loadProfile()
        // The browser returns from the LORLAVAN login through the lorlavan_profile deep link.
        lorlavanProfilePipeline.observe()
            .observeOn(schedulers.ui())
            .subscribe(::bindProfile, Logger::error)
            .track()
    }

    fun loadProfile() {
        profileInteractor.getProfileComponents()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(profileComponents)
            .track()
    }

    /** A system the user may unlink asks for confirmation; any other one can only be left by logging out. */
    fun onUnBindItemClick(item: LinkedSystem) {
        // A null prEnableUnlink counts as not allowed.
        if (item.prEnableUnlink == true) {
            unbindEnabledEvent.value = SingleUseValue(item)
        } else {
            unbindDisabledEvent.value = SingleUseValue(item)
        }
    }

    fun onBindItemClick(item: LinkedSystem) {
        // fromCallable runs the URL building on the io scheduler, and anything it throws becomes
        // the Single's error instead of reaching the caller.
        Single.fromCallable { authRepo.buildLorlavanAuthUrl() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(lorlavanBindUrl)
            .track()
    }

    private fun bindProfile(url: String) {
        // observeOn comes before doOnComplete, so the LiveData below is set on the UI thread as
        // setValue requires.
        authInteractor.sendPhoneCode(url)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete {
                // The full update goes out before the screen event, so profile observers are
                // already reloading when the screen reacts.
                profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
                attributesUpdatedEvent.value = SingleUseValue(Unit)
            }
            .subscribeLoadable(lorlavanBindStatesBatch)
            .track()
    }

    fun unbindLinkedSystem() {
        lorlavanInternalService.getLorlavanUnLinkUser(authRepo.authResponse?.session.orEmpty())
            .compose(BaseResponse.fetchResult())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                // Same order as after a link: FULL_UPDATE first, then the signal to the screen; a
                // failure goes to errorEvents instead.
                profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
                profileSaved.onNext(Unit)
            }, { errorEvents.value = SingleUseValue(it) })
            .track()
    }

    fun logoutLorlavan() {
        // A failed LORLAVAN logout is only logged; on success loadProfile refreshes
        // profileComponents.
        authRepo.logoutLorlavan()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ loadProfile() }, Logger::error)
            .track()
    }

    /** Logs out of the account and restarts the app from its root screen. */
    fun logoutAndExit() {
        // The account logout runs first, and defer reads isLoggedWithLorlavan only after it
        // completes. Any error in either step skips newRootScreen and goes to errorEvents.
        profileInteractor.logout()
            .andThen(Completable.defer { if (authRepo.isLoggedWithLorlavan) authRepo.logoutLorlavan() else Completable.complete() })
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ router.newRootScreen(NewActivityScreen) }, { errorEvents.value = SingleUseValue(it) })
            .track()
    }

    fun scheduleBack() {
        // scheduleBack and onBackClick both just call router.exit().
        router.exit()
    }

    fun onBackClick() {
        router.exit()
    }
}
