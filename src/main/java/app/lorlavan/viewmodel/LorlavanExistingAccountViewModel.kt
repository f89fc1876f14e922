/*
 * Shows a masked form of the login passed in at construction and runs two server flows through
 * ProfileSessionRepo: verifying a password for that login, and checking for profile differences.
 * The init block fills the masked login once, before any observer attaches. Both flows do their
 * work on the io scheduler, deliver results on the ui scheduler, report completion or errors
 * through a LoadableState, and are disposed when the model is cleared. The navigation calls go
 * through AccountView, and the diff check sends a profile-data mismatch to the update screen
 * instead of reporting it as an error.
 */
package app.lorlavan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.Event
import app.navigation.routes.HomeScreen
import app.navigation.routes.NewPasswordScreen
import app.navigation.routes.LorlavanUpdateProfileScreen
import app.profile.fillempty.ProfileSessionRepo
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Screen model for linking an existing account login to a LORLAVAN session. It owns the masked login
 * display and the connect and diff-check flows.
 */
class LorlavanExistingAccountViewModel(
    private val lkkLogin: String,
    private val authInteractor: ProfileSessionRepo,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val maskedLogin: LiveData<String> = MutableLiveData()
    val congratulationEvent: LiveData<Event<Unit>> = MutableLiveData()

    val connectErrorEvent: LoadableState<Unit> = LoadableState()
    val lorlavanCheckErrorEvent: LoadableState<Unit> = LoadableState()

    /**
     * Runs at construction, so maskedLogin already holds a value when the screen first observes
     * it.
     */
    init {
        (maskedLogin as MutableLiveData).value = maskLogin(lkkLogin)
    }

    // Replaces the start of the login with asterisks and keeps its tail visible.
    fun maskLogin(login: String): String {
        val masked = StringBuilder()
        val index = with(login) {
            if (Attribute.isEmailValid(this)) {
                with(split("@").first()) {
                    when {
                        length >= 3 -> length - 2
                        else -> length - 1
                    }
                }
            } else {
                // A non-email login needs at least three characters; a shorter one makes the index
                // negative, and substring then throws.
                length - 3
            }
        }
        repeat((0..index).count()) {
            masked.append("*")
        }
        return masked.append(login.substring(index, login.length)).toString()
    }

    fun goBack() {
        router.hideLoading()
    }

    /**
     * On success the app restarts at HomeScreen. Any error other than a profile mismatch is
     * reported through lorlavanCheckErrorEvent.
     */
    fun checkLorlavanDiff() {
        authInteractor.lorlavanCheckDiff()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete { router.newRootScreen(HomeScreen) }
            .onErrorResumeNext { e ->
                if (e is LorlavanNeedUpdateProfileDataException) {
                    // A profile-data mismatch is routed to the update screen and then swallowed.
                    // Only other errors reach lorlavanCheckErrorEvent.
                    router.navigateTo(LorlavanUpdateProfileScreen(e.updateFields))
                    // doOnComplete sits upstream of this resume, so the mismatch path opens only
                    // the update screen and never HomeScreen.
                    Completable.complete()
                } else {
                    Completable.error(e)
                }
            }
            .subscribeLoadable(lorlavanCheckErrorEvent)
            .disposeOnCleared()
    }

    fun connectExistingAccount(password: CharSequence) {
        // Verifies the password against the login given at construction. On success it fires a
        // one-shot congratulation event on the ui thread, and errors go to connectErrorEvent.
        authInteractor.verifyCode(lkkLogin, password)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete {
                (congratulationEvent as MutableLiveData).value = Event(Unit)
            }
            .subscribeLoadable(connectErrorEvent)
            .disposeOnCleared()
    }

    fun openNextScreen() {
        router.navigateTo(NewPasswordScreen)
    }
}
