/*
 * Holds profile state that its subclasses share and wraps the profile, subscription and password
 * calls in RxJava streams. updateAndGetComponents is where a load lands: it records the loaded
 * phone and pushes the subscription list to subscribeMesSubject, and savePasswordChange later
 * compares the saved phone with that record. Password checks, attribute checks and the attribute
 * save run in a fixed order before any password request. The subjects let other screens wait for a
 * password change or set, or follow the subscription list. Calls with subscribeOn run on the io
 * scheduler; the others run where they are subscribed.
 */
package app.profile.impl

import app.account.validation.FormField
import app.api.AppDataSource
import app.api.AuthApi2
import app.cache.AppCache
import app.data.api.service.ProfileApi
import app.di.Optional
import app.di.RangeProvider
import app.di.wrap
import app.form.validation.AttributeErrorValidator
import app.form.validation.RequiredAttributesValidator
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType
import app.resend.ResendTimer
import app.resources.ErrorMessages
import app.resources.ResourceConfig
import app.ui.base.ServiceLocator
import app.validation.Validator
import app.validation.rule.NotBlankRule
import app.validation.rule.PairEqualRule
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.model.pojo.`in`.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * Profile data, subscriptions and password changes; subclasses decide how the components load.
 */
abstract class ProfileInteractorImpl(
    protected val profileResources: ErrorMessages,
    private val profileRepo: ProfileApi,
    protected val accountRepo: AppDataSource,
    protected val authorizationRepo: AuthApi2,
    private val attributesRequiredUseCase: AttributeErrorValidator,
    private val attributesDataCorrectUseCase: RequiredAttributesValidator,
    protected val cacheInteractor: AppCache,
    protected val validation: Validator,
    protected val profileUpdatePipeline: ProfilePipeline,
    protected val commonResources: ResourceConfig,
    protected val verificationCodeTimer: ResendTimer,
    protected val dateRestrictionsProvider: RangeProvider
) : ProfileSource {

    // Kept from the last full load, so cached components can be rebuilt without fetching them.
    protected var confirmation: Optional<ProfileConfirmation> = Optional.empty()
    /**
     * Rewritten by updateAdSubsProfile after each ads reload.
     */
    protected var profileSubscribeAds: Optional<List<ProfileSubscribeAds>> = Optional.empty()
    /**
     * Rewritten by getSubscribeMesResult after each reload; updateAndGetComponents does not set
     * it.
     */
    protected var profileSubscribeMes: Optional<List<ProfileSubscribeMes>> = Optional.empty()

    /**
     * Set by updateAndGetComponents from the NN_PHONE attribute and null until then, so any
     * non-empty phone saved before a load counts as new.
     */
    private var loadedPhone: String? = null
    /**
     * A BehaviorSubject, so a new observer of observeSubscribeMes gets the last list at once; both
     * updateAndGetComponents and getSubscribeMesResult feed it.
     */
    private val subscribeMesSubject = BehaviorSubject.create<List<ProfileSubscribeMes>>()
    /**
     * A PublishSubject: a change made before anyone waits on getPasswordChangeCompletable is not
     * replayed to later waiters.
     */
    private val passwordChanged = PublishSubject.create<Unit>()
    /**
     * Works like passwordChanged, for passwords set for the first time.
     */
    private val passwordSet = PublishSubject.create<Unit>()

    /**
     * Stores the optional as it is and returns its list, or an empty list when it holds none.
     */
    protected fun updateAdSubsProfile(subscribeAds: Optional<List<ProfileSubscribeAds>>): List<ProfileSubscribeAds> {
        profileSubscribeAds = subscribeAds
        return subscribeAds.getOrNull().orEmpty()
    }

    protected fun updateAndGetComponents(
        attrs: Optional<List<Attribute>>,
        confirmation: Optional<ProfileConfirmation>,
        subscribeAd: Optional<List<ProfileSubscribeAds>>,
        subscribe: Optional<List<ProfileSubscribeMes>>,
        linkedSystems: Optional<List<LinkedSystem>>
    ): ProfileComponents {
        // An absent attribute list counts as empty, which gives a blank name and empty phone and
        // email.
        val list = attrs.getOrNull().orEmpty()
        val phone = list.firstOrNull { it.nmColumn == PHONE_COLUMN }
        // Only the first email-domain attribute becomes the email; any others stay among the
        // personal attributes when they are visible.
        val email = list.firstOrNull { it.isEmailDomain() }
        loadedPhone = phone?.value
        // The subject is fed only when the optional holds a list, so an absent list leaves
        // observers with the previous value.
        subscribe.getOrNull()?.let { subscribeMesSubject.onNext(it) }
        // fullName joins the non-blank values of NM_LAST, NM_FIRST and NM_MIDDLE with single
        // spaces in that order, so "X", a blank and "Z" give "X Z". personalAttrs keeps only
        // visible attributes and removes the chosen phone and email by identity, so other
        // attributes with the same column stay. moe and pswSetCheck are always empty here.
        return ProfileComponents(
            fullName = NAME_COLUMNS
                .mapNotNull { column -> list.firstOrNull { it.nmColumn == column }?.value?.takeIf { it.isNotBlank() } }
                .joinToString(" "),
            personalAttrs = list.filter { it.isPrVisible && it !== phone && it !== email },
            email = email.wrap(),
            phone = phone.wrap(),
            attrs = attrs,
            subscribeAd = subscribeAd,
            mes = subscribe,
            moe = Optional.empty(),
            confirmationOptional = confirmation,
            linkedSystems = linkedSystems,
            pswSetCheck = Optional.empty()
        )
    }

    /**
     * Resolved from ServiceLocator on first use, not when the interactor is built.
     */
    private val lorlavanService: LorlavanInternalService by ServiceLocator.resolveLazy(LorlavanInternalService::class.java)

    /**
     * The external systems linked to the profile.
     */
    protected fun loadLinkedSystems(): Single<List<LinkedSystem>> =
        Single.defer { lorlavanService.getLinkedSystems(authorizationRepo.authResponse?.session.orEmpty()) }
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { LinkedSystem(it.idItgProfile, it.kdSystem, it.nmSystem, it.nmDescription, it.prEnableUnlink) } }

    // True while a PIN code is set, so the PIN screen is opened to turn it off.
    override fun isProfileLoaded(): Boolean = authorizationRepo.isPincodeEnabled

    /**
     * The attributes are checked and saved first; then the password is changed or set when one
     * was given. A saved phone different from the loaded one has to be confirmed.
     */
    override fun savePasswordChange(
        profile: ProfileComponents,
        passwordChange: PasswordChange?,
        passwordSettings: PasswordSet?,
        linkedSystem: LinkedSystem?
    ): Single<ProfileSaveResult> {
        // The attributes come from the components passed in; an absent list is checked and saved
        // as empty.
        val attrs = profile.attrs.getOrNull().orEmpty()
        // The password checks run first and fail before any request is made. The required check
        // follows, then the correctness check, whose transform is deferred so that it is called
        // only after the required check completes.
        return checkPasswords(passwordChange, passwordSettings)
            .andThen(attributesRequiredUseCase.transform(attrs to FormField.PROFILE_FORMS_REQUIRED))
            .andThen(Single.defer { attributesDataCorrectUseCase.transform(attrs to FormField.PROFILE_FORMS_VALID) })
            .flatMap { checked -> profileRepo.submitAttributes(checked).map { checked to it } }
            .flatMap { (checked, example) ->
                val newPhone = checked.firstOrNull { it.nmColumn == PHONE_COLUMN }?.value
                // The new phone is read from the checked list that was submitted. With a loaded
                // phone "A", saving "B" asks for confirmation, while saving "A" or an empty phone
                // does not. The message is the first result's nmResult, or empty text.
                val result = ProfileSaveResult(
                    isNeedToConfirmPhone = !newPhone.isNullOrEmpty() && newPhone != loadedPhone,
                    resultMessage = example.data?.firstOrNull()?.nmResult.orEmpty()
                )
                // The password request runs after the attributes are submitted; if it fails, the
                // Single errors although the attributes were saved, and no ATTRIBUTES_UPDATE event
                // is sent.
                savePassword(passwordChange, passwordSettings).toSingleDefault(result)
            }
            .doOnSuccess { profileUpdatePipeline.sendEvent(ProfileUpdateType.ATTRIBUTES_UPDATE) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * A change needs the old password; the new one must meet the server's PSW rule and be repeated.
     */
    private fun checkPasswords(change: PasswordChange?, set: PasswordSet?): Completable = Completable.fromAction {
        // A change takes precedence over a set; with neither, the action returns at once and the
        // check passes.
        val (old, new, confirm) = change?.let { Triple(it.oldPassword, it.newPassword, it.confirmPassword) }
            ?: set?.let { Triple(null, it.password, it.passwordConfirm) } ?: return@fromAction
        if (change != null) validation.validate(NotBlankRule(), old, true, profileResources.emptyMessage, FormField.OLD_PASSWORD)
        validation.requirePassword(new, profileResources.emptyMessage)
        // getPasswordSettings uses !!, so missing settings throw inside fromAction and reach the
        // subscriber as an error.
        val rule = getPasswordSettings()
        // The server's regexp and its error text fall back to empty strings when absent.
        validation.requireRegex(new, rule.nmRegexpError.orEmpty(), rule.nmRegexp.orEmpty())
        // A null new or confirm password compares as an empty string.
        validation.checkMatch(PairEqualRule(), new.orEmpty(), confirm.orEmpty(), profileResources.invalidMessage, FormField.CONFIRM_PASSWORD)
    }

    /**
     * Uses the same precedence as checkPasswords: a change wins over a set, and each signals its
     * subject only after its request completes.
     */
    private fun savePassword(passwordChange: PasswordChange?, passwordSettings: PasswordSet?): Completable = when {
        passwordChange != null -> profileRepo.changePassword(passwordChange)
            .doOnComplete { passwordChanged.onNext(Unit) }
        // A password set for the first time has no old password.
        passwordSettings != null -> profileRepo.changePassword(
            PasswordChange("", passwordSettings.password, passwordSettings.passwordConfirm)
        ).doOnComplete { passwordSet.onNext(Unit) }
        else -> Completable.complete()
    }

    /**
     * Uses the EMAIL mode.
     */
    override fun updateSubscribeMes(subscribeMes: ProfileSubscribeMes): Single<ProfileSubscribeMes> =
        updateSubscribeMes(subscribeMes, ProfileSubscriptionMode.EMAIL)

    /**
     * After the update, getSubscribeMesResult reloads the list, which also refreshes the cached
     * list and its observers.
     */
    override fun updateSubscribeMes(
        subscribeMes: ProfileSubscribeMes,
        operationMode: ProfileSubscriptionMode
    ): Single<ProfileSubscribeMes> = profileRepo.updateMesSubscription(subscribeMes, operationMode)
        .andThen(getSubscribeMesResult(subscribeMes))
        .subscribeOn(Schedulers.io())

    /**
     * After the update the ads list is reloaded and cached through updateAdSubsProfile before the
     * match is picked.
     */
    override fun updateSubscribeAds(
        subscribeAds: ProfileSubscribeAds,
        operationMode: ProfileSubscriptionMode
    ): Single<ProfileSubscribeAds> = profileRepo.updateAdsSubscription(subscribeAds, operationMode)
        .andThen(profileRepo.loadAdsSubscriptions())
        .map { list ->
            updateAdSubsProfile(list.wrap())
            // Matched with ==, so the reloaded entry is returned when it equals the one sent, and
            // the sent one otherwise.
            list.firstOrNull { it == subscribeAds } ?: subscribeAds
        }
        .subscribeOn(Schedulers.io())

    override fun getLsSubscrEmails(idService: Int): Single<List<SetLsSubscrEmailResponse>> =
        profileRepo.loadSubscribeEmails(idService).subscribeOn(Schedulers.io())

    /**
     * LATEST keeps only the newest list for a slow consumer and drops the ones in between.
     */
    override fun observeSubscribeMes(): Flowable<List<ProfileSubscribeMes>> =
        subscribeMesSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun isLorlavanEnabled(): Boolean = authorizationRepo.systemSettings.lorlavanIntegration

    /**
     * Completes on the first change after subscribing, and never completes if no change follows.
     */
    override fun getPasswordChangeCompletable(): Completable = passwordChanged.firstElement().ignoreElement()

    override fun getPasswordSetCompletable(): Completable = passwordSet.firstElement().ignoreElement()

    override fun getPasswordSetStatus(): Single<Boolean> = Single.fromCallable { authorizationRepo.isFingerprintEnabled }

    override fun logout(): Completable = authorizationRepo.logOut()

    /**
     * Runs on each subscription: it flips the stored flag and emits the new value, so two
     * subscriptions flip it twice.
     */
    override fun toggleFingerprint(): Single<Boolean> = Single.fromCallable {
        val enabled = !authorizationRepo.isFingerprintEnabled
        authorizationRepo.isFingerprintEnabled = enabled
        enabled
    }

    override fun getLorlavanStatus(): Single<Boolean> = Single.fromCallable { authorizationRepo.isLoggedWithLorlavan }

    /**
     * Throws NullPointerException when the system settings hold no password settings.
     */
    override fun getPasswordSettings(): PasswordSettings = authorizationRepo.systemSettings.passwordSettings!!

    // The section and element of the Mir registration lookup
    override fun getSectionElementParams(): Pair<Int, Int> = Pair(133, 672)

    // The phone the profile currently holds
    override fun getResultMessage(): Single<String> = profileRepo.loadAttributes()
        .map { attrs -> attrs.firstOrNull { it.nmColumn == PHONE_COLUMN }?.value.orEmpty() }

    override fun getPassportDetailsFailed(): Single<PaspDetailsFailed> = profileRepo.loadPaspDetailsFailed()

    // Completes with the next full profile update
    override fun getPromoEventCompletable(): Completable = profileUpdatePipeline.observe()
        .filter { it == ProfileUpdateType.FULL_UPDATE }
        .firstElement()
        .ignoreElement()

    /**
     * Reloads the subscriptions and returns the one for the same service, or the given one when the
     * list no longer holds it.
     */
    override fun getSubscribeMesResult(subscribeMes: ProfileSubscribeMes): Single<ProfileSubscribeMes> =
        profileRepo.loadMesSubscriptions()
            .map { list ->
                profileSubscribeMes = list.wrap()
                // Pushed before the match is returned, so observers see the reloaded list even
                // when it no longer holds this service.
                subscribeMesSubject.onNext(list)
                // Matched by idService rather than by full equality, unlike updateSubscribeAds.
                list.firstOrNull { it.idService == subscribeMes.idService } ?: subscribeMes
            }

    companion object {
        /**
         * updateAndGetComponents, savePasswordChange and getResultMessage all read the phone from
         * this column.
         */
        private const val PHONE_COLUMN = "NN_PHONE"
        /**
         * This order is the order of the parts in fullName.
         */
        private val NAME_COLUMNS = listOf("NM_LAST", "NM_FIRST", "NM_MIDDLE")
    }
}
