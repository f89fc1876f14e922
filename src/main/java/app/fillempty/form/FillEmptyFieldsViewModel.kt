/*
 * Collects missing profile fields for a given mode. On creation it loads the forms into a loadable
 * state and notes whether an email or phone column is present. UI edits write into that loaded
 * data. submitFillEmptyFields sends the data, logs in again with the stored token and hands the
 * first returned auth record to processAuthResponse, which picks the next screen. pendingLogout
 * links maybeLogout to that flow.
 */
package app.fillempty.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.AuthApi2
import app.account.view.AccountView
import app.profile.fillempty.FillEmptyFieldsResult
import app.profile.fillempty.FillEmptyFieldsUseCase
import app.profile.fillempty.RegistrationUiForms
import app.profile.impl.ProfileComponents
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable as subscribeCompletableTo
import app.ui.base.subscribeLoadable as subscribeSingleTo
import app.navigation.routes.AuthActivityScreen
import app.navigation.routes.AuthScreen
import app.navigation.routes.HomeScreen
import app.navigation.routes.RestoreCodeScreen
import app.core.ui.PhoneFormatter
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class FillEmptyFieldsViewModel(
    val mode: FillEmptyFieldsMode,
    private val emptyFieldsInteractor: FillEmptyFieldsUseCase,
    val authRepository: AuthApi2,
    val schedulers: SchedulerProvider,
    private val router: AccountView
) : BaseViewModel2() {

    /**
     * Both flags are set from the loaded forms in init. processAuthResponse checks email before
     * phone, so when both are present only the email confirmation fires.
     */
    private var needConfirmEmail: Boolean = false
    private var needConfirmPhone: Boolean = false

    /**
     * Starts true and is cleared only in processAuthResponse, so leaving before any login response
     * was handled lets maybeLogout clear the session.
     */
    private var pendingLogout = true

    fun getEmptyFieldsState() = allAttributesFilled
    private val allAttributesFilled: LoadableState<RegistrationUiForms> = LoadableState()

    fun getResultState() = submitResult
    private val submitResult: LoadableState<Unit> = LoadableState()

    val loadFormsStates = LoadableState<ProfileComponents>()

    val confirmEvent = MutableLiveData<Unit>()

    val loading: LiveData<Boolean> = MutableLiveData(false)

    val minValue: Int
    var maxValue: Int

    val idProfile: String?
        get() = authRepository.userId

    val userLogin = authRepository.userToken

    /**
     * FROM_SMS takes the phone stored for the one-time password; every other mode reads the saved phone. A null from
     * either becomes an empty string.
     */
    private fun resolvePhone(): String {
        return when (mode) {
            FillEmptyFieldsMode.FROM_SMS -> authRepository.passwordChangePhone
            else -> authRepository.phone
        } ?: ""
    }

    /**
     * Does nothing in FROM_PROFILE mode or once a login response was processed. Otherwise it
     * resets the isLoggedWithLorlavan flag and clears the session.
     */
    fun maybeLogout() {
        if (pendingLogout && mode != FillEmptyFieldsMode.FROM_PROFILE) {
            authRepository.isLoggedWithLorlavan = false
            authRepository.clearSession()
        }
    }

    init {
        emptyFieldsInteractor
            .loadRegistrationForms(mode)
            .doOnSuccess {
                if (it.attrs.isEmpty()) (loading as MutableLiveData).postValue(true)
                needConfirmEmail = it.attrs.any { attr -> attr.nmColumn == "NM_EMAIL" }
                needConfirmPhone = it.attrs.any { attr -> attr.nmColumn == "NN_PHONE" }
            }
            .subscribeSingleTo(allAttributesFilled).disposeOnCleared()

        minValue = emptyFieldsInteractor.getDateRestrictions().first
        maxValue = emptyFieldsInteractor.getDateRestrictions().second
    }

    fun submitFillEmptyFields() {

        val fromSms = (mode == FillEmptyFieldsMode.FROM_SMS)
        // Deferred so the form data is read when subscribed, after the user's edits. With no
        // loaded data the chain gets Single.never and submitResult never gets a result.
        val request = Single
            .defer {
                val data =
                    getEmptyFieldsState().data.value ?: return@defer Single.never<FillEmptyFieldsResult>()
                emptyFieldsInteractor.fillEmptyFields(data.attrs, data.elements, fromSms, idProfile ?: "")
            }
            .subscribeOn(schedulers.ioScheduler)
            .flatMap { authRepository.loginWithToken(resolvePhone(), userLogin!!) }
            .observeOn(schedulers.mainScheduler)
            .doOnSuccess { result ->
                if (result?.isSuccess == true) {
                    // Only the first returned datum is used. It is converted, stored, then read
                    // back from the repository before processAuthResponse runs.
                    result.data?.firstOrNull()?.let {
                        authRepository.setAuthResponse(authRepository.convertFromDatum(it))
                        processAuthResponse(authRepository.getAuthResponse()!!)
                    }
                }
            }
            .ignoreElement()

        // ignoreElement drops the login result, so submitResult only reports completion or an
        // error from either network step.
        request
            .subscribeCompletableTo(submitResult)
            .disposeOnCleared()
    }

    fun navigateToHome() {
        router.newRootScreen(HomeScreen)
    }

    /**
     * A kdResult of 0 saves the new token and response, then goes to email confirmation, phone
     * confirmation or home, in that priority. Any other code restarts at the auth activity.
     */
    private fun processAuthResponse(response: AuthResponse) {
        pendingLogout = false
        when (response.kdResult) {

            0 -> {
                authRepository.setToken(response.newToken!!)
                authRepository.setAuthResponse(response)
                when {

                    needConfirmEmail -> confirmEvent.postValue(Unit)

                    needConfirmPhone -> router.navigateTo(RestoreCodeScreen(5))

                    else -> router.newRootScreen(HomeScreen)
                }
            }

            else -> {
                router.newRootScreen(AuthActivityScreen())
            }
        }
    }

    /**
     * Writes the value, then posts the same form object back into the state so observers of
     * getEmptyFieldsState are notified.
     */
    fun updateAttribute(attribute: Attribute, value: String?) {
        setAttributeValue(attribute, value)
        val data = allAttributesFilled.data.value
        if (data != null) getEmptyFieldsState().setData(data)
    }

    /**
     * Ignored when no forms are loaded or no loaded attribute matches by areItemsTheSame.
     * Phone-domain values are normalized and a null stays null. The value is set on the instance
     * passed in.
     */
    fun setAttributeValue(attribute: Attribute, value: String?) {
        val data = allAttributesFilled.data.value ?: return
        val exists = data.attrs.any { it.areItemsTheSame(attribute) }
        if (!exists) return
        val newValue = if (attribute.isPhoneDomain()) {
            value?.let { PhoneFormatter.normalizePhone(it) }
        } else {
            value
        }
        attribute.value = newValue
    }

    /**
     * The value goes onto the matching element found in the loaded data, not onto the argument.
     */
    fun setElementValue(element: Element, value: String) {

        val data = allAttributesFilled.data.value ?: return
        val existingElement = data.elements.firstOrNull { it.areItemsTheSame(element) } ?: return

        existingElement.value = value
    }

    fun navigateAfterFill() {
        if (mode == FillEmptyFieldsMode.FROM_PROFILE) {
            router.replaceScreen(HomeScreen)
        } else {
            router.replaceScreen(AuthScreen)
        }
    }
}
