/*
 * Drives LORLAVAN registration: it loads agreement data, registers the user with an
 * email-subscription choice, binds an existing login, and re-sends the SMS. The init block starts
 * three loads at once. Two of them only cache the first element of their list for the popup and
 * agreement text, and the third publishes the whole list. Binding can end in a profile-data
 * mismatch. That outcome is stored in needUpdateFields and fields rather than reported as an
 * error, and scheduleLoginCheck reads those values later to pick the next screen, so it has to run
 * after the bind finishes.
 */
package app.lorlavan.viewmodel

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.Event
import app.navigation.routes.NewPasswordScreen
import app.navigation.routes.LorlavanUpdateProfileScreen
import app.navigation.routes.UserActivityScreen
import app.profile.fillempty.ProfileSessionRepo
import app.profile.fillempty.RegistrationFormsRepo
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import app.ui.base.subscribeSingleLoadable
import io.reactivex.Completable
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.lorlavan.model.PopUpAgreementUi

/**
 * Screen model for LORLAVAN registration, for binding to an existing login and for loading the
 * agreement texts.
 */
class LorlavanRegistrationViewModel(
    private val authInteractor: ProfileSessionRepo,
    registrationInteractor: RegistrationFormsRepo,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * First element from getEmptyElements. It is null until that load succeeds, or if the list is
     * empty, and readers then fall back to "".
     */
    private var agreementElement: Element? = null
    /**
     * First element from getRequiredElements. It supplies the popup's text and visibility flag.
     */
    private var emailAgreeElement: Element? = null
    /**
     * Set only by the profile-mismatch branch of bindLorlavanWithLogin. scheduleLoginCheck reads it
     * afterwards to pick the next screen.
     */
    private var needUpdateFields: Boolean = false
    /**
     * The fields the server wants updated, taken from the mismatch exception. The list stays empty
     * unless that branch runs.
     */
    private var fields: List<VlParam> = emptyList()

    val popUpAgreementEvent: LiveData<Event<PopUpAgreementUi>> = MutableLiveData()
    val showSuccessBindPopupEvent: LiveData<Event<Unit>> = MutableLiveData()
    val agreementText: LiveData<Event<String>> = MutableLiveData()
    val congratulationEvent: LiveData<Event<Unit>> = MutableLiveData()

    val agreementElements: LoadableState<List<Element>> = LoadableState()
    val bindErrorEvent: LoadableState<Unit> = LoadableState()
    val registrationErrorEvent: LoadableState<Unit> = LoadableState()
    /**
     * Both caching loads in init report into this one state, so a failure of either one shows up
     * here.
     */
    val agreementLoadError: LoadableState<Unit> = LoadableState()
    val authErrorEvent: LoadableState<Unit> = LoadableState()

    init {
        // ignoreElement turns the Single into a Completable after doOnSuccess has cached the
        // element. Only completion or an error then reaches agreementLoadError.
        registrationInteractor.getEmptyElements()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { agreementElement = it.firstOrNull() }
            .ignoreElement()
            .subscribeLoadable(agreementLoadError)
            .disposeOnCleared()
        registrationInteractor.getRequiredElements()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { emailAgreeElement = it.firstOrNull() }
            .ignoreElement()
            .subscribeLoadable(agreementLoadError)
            .disposeOnCleared()
        // Unlike the two loads above, this one passes the whole list to agreementElements.
        authInteractor.getAuthElements()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeSingleLoadable(agreementElements)
            .disposeOnCleared()
    }

    fun loginWithLorlavanProfile() {
        // When this completes, the navigation stack is replaced with UserActivityScreen. Errors go
        // to authErrorEvent.
        authInteractor.resendSms()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete { router.newRootScreen(UserActivityScreen()) }
            .subscribeLoadable(authErrorEvent)
            .disposeOnCleared()
    }

    fun goBack() {
        router.hideLoading()
    }

    /**
     * If it is called before the empty-elements load succeeds, the event carries an empty string.
     */
    fun updateAgreementText() {
        (agreementText as MutableLiveData).value = Event(
            agreementElement?.content?.firstOrNull()?.vlContent ?: ""
        )
    }

    fun registerLorlavanUser(isAgreeSubscrToEmail: Boolean) {
        // The user's email-subscription choice is sent as the notifications flag. Completion fires
        // congratulationEvent.
        authInteractor.setNotificationsEnabled(isAgreeSubscrToEmail)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete {
                (congratulationEvent as MutableLiveData).value = Event(Unit)
            }
            .subscribeLoadable(registrationErrorEvent)
            .disposeOnCleared()
    }

    fun openLorlavanAgreement() {
        router.navigateTo(NewPasswordScreen)
    }

    fun showPopUpAgreement() {
        // The popup shows a visibility flag only when isPrVisible is true. A missing element or a
        // null flag gives false.
        val popUpUi = PopUpAgreementUi(
            agreementElement?.nmElement ?: "",
            emailAgreeElement?.content?.firstOrNull()?.vlContent ?: "",
            emailAgreeElement?.isPrVisible == true
        )
        (popUpAgreementEvent as MutableLiveData).value = Event(popUpUi)
    }

    fun scheduleLoginCheck() {
        // The no-argument Handler posts to the calling thread's looper, so this must be called
        // from a looper thread. needUpdateFields is read when the 150 ms delay ends, not when the
        // call is made.
        Handler().postDelayed({
            if (needUpdateFields) {
                router.navigateTo(LorlavanUpdateProfileScreen(fields))
            } else {
                router.newRootScreen(UserActivityScreen())
            }
        }, 150)
    }

    fun bindLorlavanWithLogin(login: CharSequence, password: CharSequence) {
        // The success popup fires on a normal completion. Errors other than a mismatch go to
        // bindErrorEvent.
        authInteractor.submitChange(login, password)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete {
                (showSuccessBindPopupEvent as MutableLiveData).value = Event(Unit)
            }
            .onErrorResumeNext { e ->
                if (e is LorlavanNeedUpdateProfileDataException) {
                    // The resumed Completable skips the upstream doOnComplete. That is why the
                    // popup event is set by hand here, after the update target has been stored for
                    // scheduleLoginCheck.
                    needUpdateFields = true
                    fields = e.updateFields
                    (showSuccessBindPopupEvent as MutableLiveData).value = Event(Unit)
                    Completable.complete()
                } else {
                    Completable.error(e)
                }
            }
            .subscribeLoadable(bindErrorEvent)
            .disposeOnCleared()
    }
}
