/*
 * Shared state and actions for the profile screens of one activity. Loads fill profileComponents,
 * passportDetails and the subscription lists through LoadableState. The init block also reloads
 * the profile on every profile pipeline or LORLAVAN pipeline event. Edits go through an editable
 * attribute list: copyPersonalAttributes makes it, updateAttributeValue changes entries and
 * reports them on attributeChanges, and updateAttributes and the contact and password savers send
 * components back through savePasswordChange, whose result lands in componentsState. Subscription
 * switches change the item first and then send it, all sharing one progress and error state.
 */
package profile.subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.base.bindObservable
import app.account.view.AccountView
import app.data.api.service.CatalogApi
import app.events.EventHandler
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.pipeline.profile.ProfilePipeline
import app.profile.fillempty.ProfileSessionRepo
import app.profile.impl.PassportDataSource
import app.di.Optional
import app.di.RangeProvider
import app.profile.impl.ProfileComponents
import app.profile.impl.ProfileSaveResult
import app.profile.impl.ProfileSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.ServiceLocator
import app.ui.base.subscribeLoadable
import app.core.util.SingleUseValue
import app.navigation.routes.RestoreCodeScreen
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * The profile view model shared by the profile screens of one activity.
 */
fun Fragment.requireProfileViewModel(): ProfileViewModel = getSharedViewModel()

/**
 * Profile data shared by the profile screens: the loaded components, passport details and an
 * editable copy of the personal attributes. Reloads whenever the profile pipeline or a LORLAVAN
 * profile link reports a change. Also saves the password, the contacts and the subscriptions.
 */
class ProfileViewModel(
    private val profileInteractor: ProfileSource,
    private val passportInteractor: PassportDataSource,
    private val authInteractor: ProfileSessionRepo,
    lorlavanProfilePipeline: LorlavanProfilePipeline,
    private val catalogApi: CatalogApi,
    private val router: AccountView,
    private val schedulers: SchedulerProvider,
    profileUpdatePipeline: ProfilePipeline,
    private val eventHandler: EventHandler
) : BaseViewModel2() {

    // Private; screens reach it through touchTextContent(), and reloadLinkedProfile writes into it
    // too.
    private val profileComponents = LoadableState<ProfileComponents>()

    val passportDetails = LoadableState<PassportDetails>()

    // Holds the progress and error of reloadLinkedProfile; its data is the same components that
    // are also put into profileComponents.
    val lorlavanLogoutStatesBatch = LoadableState<ProfileComponents>()

    // Declared read-only and written only by loadPaspDetailsFailed through a cast to
    // MutableLiveData.
    val hint: LiveData<PaspDetailsFailed> = MutableLiveData()

    /**
     * Result of saving the edited personal attributes.
     */
    val componentsState = LoadableState<ProfileSaveResult>()

    /**
     * Message of the last successful save, for the profile screens to show.
     */
    val saveSuccessData: LiveData<String?> = componentsState.data.map { it?.resultMessage }

    /**
     * The attribute whose value was last changed in the editable copy.
     */
    val attributeChanges: LiveData<Attribute> = MutableLiveData()

    // A PublishSubject delivers only to current subscribers, so a save that finishes while no
    // screen is subscribed is not replayed.
    private val profileSaved = PublishSubject.create<Unit>()

    /**
     * Emits once a password or contact has been saved; the edit screens then close.
     */
    val profileSavedAction: Observable<Unit> = profileSaved.hide()

    /**
     * Set when a first email has been saved, so the screen offers the email mailings first.
     */
    val lorlavanSuccessBindEvent: LiveData<Unit> = MutableLiveData()

    /**
     * True from saving a first email until the mailings offer is closed.
     */
    private var initialEmailCheck = false

    /**
     * Tip for the new password from the server's password settings.
     */
    val passwordTipText: String?
        get() = profileInteractor.getPasswordSettings().tipText

    // Bound to observeSubscribeMes in init, so every emission of that stream replaces the list.
    private val subscribeMes = LoadableState<List<ProfileSubscribeMes>>()

    // Stays empty until ads() is first called, and is reloaded after every ads change.
    private val subscribeAds = LoadableState<List<ProfileSubscribeAds>>()

    // Filled by loadPaspElement and read by getProfileSubscriptionHint and getHint.
    private val sectionElements = LoadableState<List<Element>>()

    /**
     * State of the last subscription change: its progress and its error.
     */
    private val subscriptionUpdate = LoadableState<Unit>()

    // Loading and error come from whichever subscription change, ads or MES, ran last.
    val progressLoader: LiveData<Boolean> get() = subscriptionUpdate.loading

    val updateSubscriptionsError: LiveData<Throwable> get() = subscriptionUpdate.error

    // resolveLazy defers the lookup until maxPasswordLength or minPasswordLength is first read.
    // Example: a range of (18, 100) gives minPasswordLength 18 and maxPasswordLength 100.
    private val ageRange: Lazy<RangeProvider> = ServiceLocator.resolveLazy(RangeProvider::class.java)

    /**
     * Date pickers of the profile reach back at most this many years.
     */
    val maxPasswordLength: Int
        get() = ageRange.value.range.second

    /**
     * Date pickers of the profile end at least this many years back.
     */
    val minPasswordLength: Int
        get() = ageRange.value.range.first

    /**
     * Personal attributes of the last loaded profile.
     */
    val touchMainAttributes: List<Attribute>?
        get() = profileComponents.data.value?.personalAttrs

    /**
     * The editable copy; null until copyPersonalAttributes is called.
     */
    var personalAttributes: List<Attribute>? = null
        // Only copyPersonalAttributes and clearPersonalAttributes replace this reference.
        private set

    init {
        // Both loads start at construction, before any screen observes the states.
        loadProfile()
        loadPassportDetails()
        profileInteractor.observeSubscribeMes()
            .toObservable()
            .observeOn(schedulers.ui())
            .bindObservable(subscribeMes)
            .track()
        // Every profile pipeline event, including the FULL_UPDATE that LinkedSystemsViewModel
        // sends, triggers a full loadProfile; errors are only printed.
        profileUpdatePipeline.observe()
            .observeOn(schedulers.ui())
            .subscribe({ loadProfile() }, { it.printStackTrace() })
            .track()
        // LORLAVAN events reload through reloadLinkedProfile rather than loadProfile, so their
        // progress shows on lorlavanLogoutStatesBatch.
        lorlavanProfilePipeline.observe()
            .observeOn(schedulers.ui())
            .subscribe({ reloadLinkedProfile() }, { it.printStackTrace() })
            .track()
    }

    // Returns the private profileComponents state object itself.
    fun touchTextContent(): LoadableState<ProfileComponents> = profileComponents

    /**
     * Texts of the PIN and fingerprint rows of the security screen. No query serves them, so both
     * stay empty and the screen shows its default texts.
     */
    val pinTextContent: LiveData<List<Content>> = MutableLiveData(emptyList())
    val touchTextContent: LiveData<List<Content>> = MutableLiveData(emptyList())

    // Progress, data and error of the load go to profileComponents; every profile pipeline event
    // calls this again.
    fun loadProfile() {
        profileInteractor.getProfileComponents()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(profileComponents)
            .track()
    }

    fun loadPassportDetails() {
        passportInteractor.getPassportDetails()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(passportDetails)
            .track()
    }

    /**
     * After a LORLAVAN profile link the profile is fetched again, so linked systems follow.
     */
    private fun reloadLinkedProfile() {
        // doOnSuccess also writes the result into profileComponents, so screens watching the main
        // profile update, while loading and errors show only on lorlavanLogoutStatesBatch.
        profileInteractor.getProfileComponents()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { profileComponents.setData(it) }
            .subscribeLoadable(lorlavanLogoutStatesBatch)
            .track()
    }

    // Runs only when called. The result replaces hint, and a failure goes to errorEvents.
    fun loadPaspDetailsFailed() {
        profileInteractor.getPassportDetailsFailed()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ (hint as MutableLiveData).value = it }, { errorEvents.value = SingleUseValue(it) })
            .track()
    }

    fun componentsState(): LoadableState<ProfileSaveResult> = componentsState

    fun updateAttributeValue(attribute: Attribute?, value: String?) {
        // A null attribute is ignored and nothing is emitted.
        attribute ?: return
        // The attribute is changed in place, so every list holding this same object sees the new
        // value.
        attribute.value = value
        (attributeChanges as MutableLiveData).value = attribute
    }

    fun updateAttributeIfChanged(attribute: Attribute?, value: String?) {
        // Example: an attribute with value "a" given "a" emits nothing; given null it changes and
        // emits, because null and "a" differ.
        if (attribute != null && attribute.value != value) updateAttributeValue(attribute, value)
    }

    /**
     * Sends the given personal attributes to the server; the profile reloads through the
     * profile pipeline afterwards.
     */
    fun updateAttributes(attributes: List<Attribute>) {
        // Returns silently when no profile has loaded yet.
        val components = profileComponents.data.value ?: return
        // The loaded components are copied with attrs replaced by the given list, and no password
        // argument is passed.
        profileInteractor.savePasswordChange(components.copy(attrs = Optional.of(attributes)), null, null, null)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(componentsState)
            .track()
    }

    fun applySectionElements(attributes: List<Attribute>) = updateAttributes(attributes)

    fun copyPersonalAttributes() {
        // Each attribute goes through copy(); the result is null when no profile is loaded.
        personalAttributes = touchMainAttributes?.map { it.copy() }
    }

    fun clearPersonalAttributes() {
        personalAttributes = null
    }

    /**
     * Changes or sets the password (whichever is given) on the cached profile.
     */
    fun savePassword(change: PasswordChange? = null, set: PasswordSet? = null) {
        // Starts from getProfileComponentsCached rather than profileComponents, so it does not
        // return early when nothing is loaded there. profileSaved fires in doOnSuccess, before
        // componentsState gets the result.
        profileInteractor.getProfileComponentsCached()
            .flatMap { profileInteractor.savePasswordChange(it, change, set, null) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { profileSaved.onNext(Unit) }
            .subscribeLoadable(componentsState)
            .track()
    }

    fun changeEmail(attribute: Attribute) {
        // True when the loaded profile has no email attribute or its value is null or empty.
        // Example: with no email, the next successful save sets lorlavanSuccessBindEvent instead
        // of emitting profileSaved.
        initialEmailCheck = profileComponents.data.value?.email?.getOrNull()?.value.isNullOrEmpty()
        saveContact(attribute)
    }

    // Phone saves take the same path, and initialEmailCheck keeps whatever changeEmail last set.
    fun changePhoneAttribute(attribute: Attribute) = saveContact(attribute)

    /**
     * The mailings offer after a first email is closed; the edit screen closes as after any save.
     */
    fun discardInitialEmailCheck() {
        initialEmailCheck = false
        // This emission replaces the profileSaved that saveContact held back after a first email.
        profileSaved.onNext(Unit)
    }

    /**
     * Saves the profile with the edited contact in place of the one with the same column. A
     * changed phone is confirmed by SMS first.
     */
    private fun saveContact(attribute: Attribute) {
        // Every attribute whose nmColumn equals the edited one's is replaced. If none matches, the
        // list is saved unchanged and the edited attribute is not added.
        profileInteractor.getProfileComponentsCached()
            .flatMap { components ->
                val attrs = components.attrs.getOrNull().orEmpty().map { if (it.nmColumn == attribute.nmColumn) attribute else it }
                profileInteractor.savePasswordChange(components.copy(attrs = Optional.of(attrs)), null, null, null)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess {
                // Branch order matters: a phone confirmation wins over the first-email offer,
                // which wins over a plain profileSaved.
                when {
                    // The router moves to RestoreCodeScreen(2), and profileSaved is not emitted on
                    // this path.
                    it.isNeedToConfirmPhone -> router.navigateTo(RestoreCodeScreen(2))
                    initialEmailCheck -> (lorlavanSuccessBindEvent as MutableLiveData).value = Unit
                    else -> profileSaved.onNext(Unit)
                }
            }
            .subscribeLoadable(componentsState)
            .track()
    }

    /**
     * Notice subscriptions, kept current by the profile loads and subscription changes.
     */
    fun subscriptions(): LoadableState<List<ProfileSubscribeMes>> = subscribeMes

    /**
     * Advertising subscriptions; loaded on the first call.
     */
    fun ads(): LiveData<List<ProfileSubscribeAds>> {
        // data stays null until a load succeeds, so every call until then, including calls during
        // a load or after a failure, starts a new load.
        if (subscribeAds.data.value == null) loadSubscribeAds()
        return subscribeAds.data
    }

    private fun loadSubscribeAds() {
        profileInteractor.getSubscribeAds()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(subscribeAds)
            .track()
    }

    fun getSectionElements(): LoadableState<List<Element>> = sectionElements

    /**
     * Loads the profile section element whose image and text head the subscriptions.
     */
    fun loadPaspElement() {
        // getSectionElementParams returns a pair, destructured here into the section and element
        // ids.
        val (section, element) = profileInteractor.getSectionElementParams()
        catalogApi.loadElementsForIds(section, element)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(sectionElements)
            .track()
    }

    /**
     * Text of the section element; loads the element on the first call.
     */
    fun getProfileSubscriptionHint(): LiveData<String?> {
        // Same rule as ads(): each call before the element arrives starts another load. The mapped
        // value is the first content text of the first element, or null when any step is missing.
        if (sectionElements.data.value == null) loadPaspElement()
        return sectionElements.data.map { it.firstOrNull()?.content?.firstOrNull()?.vlContent }
    }

    // Reads the current value once and never triggers a load.
    fun getHint(): String = sectionElements.data.value?.firstOrNull()?.content?.firstOrNull()?.vlContent.orEmpty()

    fun updatePhoneSubscription(item: ProfileSubscribeAds, checked: Boolean) {
        // Here and in the three functions below, the flag is set on the passed item before the
        // request, and the mode names the channel that changed.
        item.isPhonePrSubscr = checked
        updateAds(item, ProfileSubscriptionMode.PHYSICAL)
    }

    fun updateAdsEmailSubscription(item: ProfileSubscribeAds, checked: Boolean) {
        item.isEmailPrSubscr = checked
        updateAds(item, ProfileSubscriptionMode.EMAIL)
    }

    fun updateWhatsAppSubscription(item: ProfileSubscribeAds, checked: Boolean) {
        item.isWhatsappPrSubscr = checked
        updateAds(item, ProfileSubscriptionMode.WHATSAPP)
    }

    fun updateViberSubscription(item: ProfileSubscribeAds, checked: Boolean) {
        item.isViberPrSubscr = checked
        updateAds(item, ProfileSubscriptionMode.VIBER)
    }

    /**
     * The list is loaded again afterwards, so a failed change shows the server's state.
     */
    private fun updateAds(item: ProfileSubscribeAds, mode: ProfileSubscriptionMode) {
        // ignoreElement drops the server's answer, and doFinally reloads the ads after success,
        // error or disposal alike.
        profileInteractor.updateSubscribeAds(item, mode)
            .ignoreElement()
            .doFinally { loadSubscribeAds() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(subscriptionUpdate)
            .track()
    }

    fun saveMesPhysSubscription(item: ProfileSubscribeMes, checked: Boolean) {
        // Same order as for the ads: the flag changes on the item, then the request is sent with
        // the matching mode.
        item.isPhysPrSubscr = checked
        updateMes(item, ProfileSubscriptionMode.PHYSICAL)
    }

    fun updateMesEmailSubscription(item: ProfileSubscribeMes, checked: Boolean) {
        item.isEmailPrSubscr = checked
        updateMes(item, ProfileSubscriptionMode.EMAIL)
    }

    /**
     * Saves the email subscription with the email and reason the item carries; no item, no change.
     */
    fun saveMesSubscriptionEmail(item: ProfileSubscribeMes?, checked: Boolean) {
        item ?: return
        updateMesEmailSubscription(item, checked)
    }

    /**
     * Leaving the email screen keeps the paper channel the item was switched back to.
     */
    fun updateMesSubscriptionEmail(item: ProfileSubscribeMes?, checked: Boolean) {
        item ?: return
        // The mode follows the item's current isEmailPrSubscr: true sends EMAIL and false sends
        // PHYSICAL.
        updateMes(item, if (item.isEmailPrSubscr) ProfileSubscriptionMode.EMAIL else ProfileSubscriptionMode.PHYSICAL)
    }

    private fun updateMes(item: ProfileSubscribeMes, mode: ProfileSubscriptionMode) {
        // Unlike updateAds, nothing is reloaded afterwards. The item keeps the flag set before the
        // request, and progress and error land in the same subscriptionUpdate as the ads.
        profileInteractor.updateSubscribeMes(item, mode)
            .ignoreElement()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeLoadable(subscriptionUpdate)
            .track()
    }

    fun goBack() {
        router.exit()
    }
}
