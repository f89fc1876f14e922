/*
 * Holds the registration form data and runs the registration request for RegistrationFormFragment.
 * When created, it starts loading the forms into formsState and reads the date restrictions. The
 * setters then change attribute and element values in place on the loaded objects. register checks
 * and submits those loaded forms, reports progress and errors through registrationState, and
 * routes the result by its type.
 */
package registration.form

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.ui.PhoneFormatter
import app.navigation.routes.AuthScreen
import app.navigation.routes.RestoreCodeScreen
import app.profile.fillempty.RegistrationFormsRepo
import app.profile.fillempty.RegistrationResult
import app.profile.fillempty.RegistrationUiForms
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.RxExtensions
import app.ui.base.SchedulerProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class RegistrationViewModel(
    private val registrationInteractor: RegistrationFormsRepo,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {
    val formsState = LoadableState<RegistrationUiForms>()
    val registrationState = LoadableState<Unit>()

    val emailMessage = MutableLiveData<String>()

    /**
     * Both bounds come from getDateRestrictions at creation and are passed to the date picker's
     * range.
     */
    val initialStep: Int
    var currentStep: Int

    init {

        addDisposable(
            RxExtensions.subscribeWithState(
                registrationInteractor.getRegistrationUiForms(),
                formsState
            )
        )

        initialStep = registrationInteractor.getDateRestrictions().first.toInt()
        currentStep = registrationInteractor.getDateRestrictions().second.toInt()
    }

    fun register() {
        // Deferred so the forms are read when the request is subscribed, not when register builds
        // it; without loaded data no request is made.
        val d = Single.defer {
            formsState.data.value?.let {

                registrationInteractor.checkRegistrationForms(
                    attrs = it.attrs,
                    elements = it.elements
                )

            } ?: Single.never<RegistrationResult>()
        }
            .observeOn(schedulers.mainScheduler())
            .doOnSuccess {

                // PHONE opens code entry and EMAIL hands the message to the fragment's dialog; any
                // other type finishes with no navigation.
                when (it.regType) {

                    "PHONE" -> {
                        router.navigateTo(RestoreCodeScreen(0))
                    }

                    "EMAIL" -> {
                        emailMessage.postValue(it.nmResult)
                    }

                }

            }
            .ignoreElement()

        addDisposable(RxExtensions.subscribeCompletable(d, registrationState))
    }

    fun openCodeVerification() {
        router.newRootScreen(AuthScreen)
    }

    fun setAttributeValue(attribute: Attribute, value: String?) {
        formsState.data.value?.attrs?.let { attrs ->
            attrs.find { it.areItemsTheSame(attribute) } ?: return

            // Nothing is written unless the loaded attributes contain a matching item. The value
            // goes onto the passed attribute, and for phone fields it is normalized by
            // PhoneFormatter.
            attribute.value = if (attribute.isPhoneDomain()) {
                value?.let { PhoneFormatter.normalize(it) }
            } else {
                value
            }
        }
    }

    fun updateAttribute(attribute: Attribute, value: String?) {
        setAttributeValue(attribute, value)

        // Setting the same data again notifies observers, which rebuilds the fragment's list.
        formsState.data.value?.let { formsState.setData(it) }
    }

    fun setElementValue(element: Element, value: String) {
        formsState.data.value?.elements?.let { elements ->
            elements.find { it.areItemsTheSame(element) }
                ?.run { this.value = value }
                ?: return
        }
    }

    fun navigateBack() {
        router.newRootScreen(AuthScreen)
    }

}
