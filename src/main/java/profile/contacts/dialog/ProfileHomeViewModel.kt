/*
 * Loads the profile and the failed-passport data into LoadableState holders, working on the io
 * scheduler and delivering on ui, and reloads the profile whenever ProfilePipeline emits. The
 * fragment reads these holders through getters, passes the shown phone text through setPhoneText
 * and drives the panel with updateConfirmationState. resendConfirmation then chooses the request
 * from the current popup and marks it sent on completion. Each subscription is passed to track().
 */
package profile.contacts.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.data.api.service.ProfileApi
import app.navigation.routes.RestoreCodeScreen
import app.pipeline.profile.ProfilePipeline
import app.profile.impl.ProfileComponents
import app.profile.impl.ProfileSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.ServiceLocator
import app.ui.base.subscribeLoadable
import app.navigation.routes.ProfileContactEditScreen
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed

/**
 * Shows the email and phone with their confirmation state, runs the confirmation panel and opens
 * the contact edit screen for one attribute type.
 */
class ProfileHomeViewModel(
    private val router: AccountView,
) : BaseViewModel2() {

    /**
     * Resolved on first use; the profile source and schedulers are first needed in init, the API
     * only on the first resend.
     */
    private val profileInteractor: ProfileSource by ServiceLocator.resolveLazy(ProfileSource::class.java)
    private val profileRepo: ProfileApi by ServiceLocator.resolveLazy(ProfileApi::class.java)
    private val schedulers: SchedulerProvider by ServiceLocator.resolveLazy(SchedulerProvider::class.java)

    private val profileComponents = LoadableState<ProfileComponents>()
    private val paspDetails = LoadableState<PaspDetailsFailed>()
    /**
     * Declared read-only but created mutable, and writers cast it back. It starts with no value,
     * so resendConfirmation does nothing until a popup is set.
     */
    private val confirmationState: LiveData<ConfirmationPopupState> = MutableLiveData()
    /**
     * Unit holders: the fragment uses only their loading and error parts.
     */
    private val emailConfirmationState = LoadableState<Unit>()
    private val phoneConfirmationState = LoadableState<Unit>()

    /**
     * The phone as shown on screen; the confirmation code is requested for it.
     */
    private var phoneText = ""

    /**
     * The first load starts immediately; pipeline errors are printed, and an error ends that
     * subscription, so later pipeline events no longer trigger a reload.
     */
    init {
        loadProfile()
        profileInteractor.getPassportDetailsFailed()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(paspDetails)
            .track()
        ServiceLocator.resolve<ProfilePipeline>().observe()
            .observeOn(schedulers.ui())
            .subscribe({ loadProfile() }, { it.printStackTrace() })
            .track()
    }

    /**
     * Each call adds a new subscription that writes into the same profileComponents holder.
     */
    private fun loadProfile() {
        profileInteractor.getProfileComponents()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(profileComponents)
            .track()
    }

    fun getProfileComponents(): LoadableState<ProfileComponents> = profileComponents

    fun getPaspDetails(): LoadableState<PaspDetailsFailed> = paspDetails

    fun getConfirmationState(): LiveData<ConfirmationPopupState> = confirmationState

    fun getEmailConfirmationState(): LoadableState<Unit> = emailConfirmationState

    fun getPhoneConfirmationState(): LoadableState<Unit> = phoneConfirmationState

    /**
     * Until this is called, phoneText is "" and a phone request would send "".
     */
    fun setPhoneText(text: String) {
        phoneText = text
    }

    /**
     * Shows the panel for the first unconfirmed contact, email before phone, or hides it.
     */
    fun updateConfirmationState(show: Boolean) {
        // Reads the last loaded profile. For example, with show true and no profile yet,
        // confirmation is null and the email popup is chosen; with the email confirmed, the phone
        // popup is chosen even if the phone is confirmed too.
        val confirmation = profileComponents.data.value?.confirmationOptional?.data
        (confirmationState as MutableLiveData).value = when {
            !show -> HiddenPopup
            confirmation?.isEmailConfirmed != true -> EmailConfirmationPopup(wasSent = false)
            else -> PhoneConfirmationPopup(wasSent = false)
        }
    }

    /**
     * Sends the confirmation for the contact the panel shows: the email letter again, or a code
     * by SMS for the phone, which is then entered on the code screen.
     */
    fun resendConfirmation() {
        // HiddenPopup or no value falls through to the else branch and sends nothing.
        when (confirmationState.value) {
            is EmailConfirmationPopup -> {
                // Returns without a request when no email has loaded.
                val email = profileComponents.data.value?.email?.data?.value ?: return
                profileRepo.removeSubscription(email)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete { (confirmationState as MutableLiveData).value = EmailConfirmationPopup(wasSent = true) }
                    .subscribeLoadable(emailConfirmationState)
                    .track()
            }
            is PhoneConfirmationPopup -> {
                // Sends phoneText, which is the formatted or raw phone the fragment last
                // displayed.
                profileRepo.confirmEmailCode(phoneText)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete {
                        (confirmationState as MutableLiveData).value = PhoneConfirmationPopup(wasSent = true)
                        // Navigation happens only on success; failures go to
                        // phoneConfirmationState's error instead.
                        router.navigateTo(RestoreCodeScreen(3))
                    }
                    .subscribeLoadable(phoneConfirmationState)
                    .track()
            }
            else -> Unit
        }
    }

    fun goBack() {
        router.exit()
    }

    /**
     * Both edit routes open the same screen, differing only in the attribute type passed.
     */
    fun navigateToEmail() {
        router.navigateTo(ProfileContactEditScreen(AttributeType.EMAIL))
    }

    fun navigateToPhone() {
        router.navigateTo(ProfileContactEditScreen(AttributeType.PHONE))
    }
}
