/*
 * Wraps the authorization repository and local preferences behind ProfileSessionRepo, covering
 * login/password sign-in, LORLAVAN sign-in and binding, auth element loading and session teardown.
 * Password flows run validateLoginAndPass first, then authByLogin, with error code "192" recovered
 * by checkAndIgnoreUserRefillData, then fetchLinkedUsers, and in some flows lorlavanCheckDiff.
 * LORLAVAN flows take a code from a redirect URL, exchange it for a token, fetch check-profiles
 * and branch on the first entry's nnAction. The repository holds the shared state: saved login and
 * token, the stored LORLAVAN profile and id, and the isLoggedWithLorlavan flag. Onboarding step
 * and shown flag live in storage.
 */
package app.profile.fillempty

import android.net.Uri
import app.di.rx.flatMapExampleSuccess
import app.api.AuthApi2
import app.common.Constants
import app.core.ui.safeRun
import app.di.Logger
import app.di.toOptional
import app.notice.repository.PushInteractor
import app.remote.Preferences
import app.resources.RegistrationList
import app.validation.Validator
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.CheckLorlavanProfileResponse
import ru.valledex.lkkcomu.domain.entity.registration.Registration
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.BatchExceptions
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectUserAfterAuthException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNotAvailableException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNotAvailableToBindProfile
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class AuthInteractorImpl(
    private val authorizationRepo: AuthApi2,
    private val pushNotificationInteractor: PushInteractor,
    private val authResources: RegistrationTexts,
    private val validator: Validator,
    private val storage: Preferences,
    private val registrationResources: RegistrationList
) : ProfileSessionRepo {

    /**
     * Proxies the repository flag, so every writer in this class and elsewhere sees the same
     * value. It is set after successful LORLAVAN steps in verifyCode, sendPhoneCode,
     * proceedCheckUser and sendPhoneForm.
     */
    var isLoggedWithLorlavan: Boolean
        get() = authorizationRepo.isLoggedWithLorlavan
        set(value) {
            authorizationRepo.isLoggedWithLorlavan = value
        }

    override fun hasSavedPhone(): Boolean = isLoggedWithLorlavan

    /**
     * Reads the "onboarding_start_index" key that setStep writes; a fresh install with nothing
     * stored gets 0.
     */
    override fun getStep(): Int = storage.getValue("onboarding_start_index", Int::class.javaObjectType, 0)

    override fun setStep(step: Int) {
        storage.putValue("onboarding_start_index", step, true)
    }

    /**
     * Validation and the auth call are subscribed on the io scheduler, and validation errors
     * arrive as BatchExceptions before any network call. Here the third authByLogin argument is
     * false, while verifyCode and submitChange pass true.
     */
    override fun login(login: CharSequence, password: CharSequence): Single<AuthResponse> =
        validateLoginAndPass(login, password)
            .subscribeOn(Schedulers.io())
            .flatMap { authorizationRepo.authByLogin(it.first, it.second, false) }

    /**
     * Runs on subscription, copying the saved login into the current user's phoneNumber.
     */
    override fun reloadProfile(): Completable = Completable.fromAction {
        authorizationRepo.user.phoneNumber = authorizationRepo.login
    }

    override fun isPhoneValid(): Boolean {
        // True only when the server enables LORLAVAN integration and LORLAVAN is among the offered
        // registrations.
        val contains = registrationResources.registrations.contains(Registration.LORLAVAN)
        return authorizationRepo.systemSettings.lorlavanIntegration &&
                contains
    }

    /**
     * An auth failure with error code "192" is recovered by re-login with the saved token; any
     * other failure ends the chain. Linked users are fetched only after auth completes, and defer
     * builds that call at that moment. The LORLAVAN flag is set only when the whole chain
     * completes.
     */
    override fun verifyCode(login: CharSequence, password: CharSequence): Completable =
        validateLoginAndPass(login, password)
            .flatMapCompletable {
                authorizationRepo.authByLogin(it.first, it.second, true)
                    .ignoreElement()
                    .onErrorResumeNext { throwable -> checkAndIgnoreUserRefillData(throwable) }
            }
            .andThen(Completable.defer { authorizationRepo.fetchLinkedUsers().ignoreElement() })
            .doOnComplete { isLoggedWithLorlavan = true }

    fun hasSavedCredentials(): Boolean =
        authorizationRepo.login != null && authorizationRepo.userToken != null

    /**
     * Same chain as verifyCode, but the flag is left untouched and the chain ends with the diff
     * check. It can therefore fail with LorlavanNeedUpdateProfileDataException after a successful
     * login.
     */
    override fun submitChange(login: CharSequence, password: CharSequence): Completable =
        validateLoginAndPass(login, password)
            .flatMapCompletable {
                authorizationRepo.authByLogin(it.first, it.second, true)
                    .ignoreElement()
                    .onErrorResumeNext { throwable -> checkAndIgnoreUserRefillData(throwable) }
            }
            .andThen(Completable.defer { authorizationRepo.fetchLinkedUsers().ignoreElement() })
            .andThen(Completable.defer { lorlavanCheckDiff() })

    /**
     * Uses the fetched profile's access token to load check-profiles, then lets proceedCheckUser
     * store the first entry and branch on its nnAction. The resulting Example is discarded.
     */
    override fun resendSms(): Completable {
        return authorizationRepo.fetchProfile()
            .flatMap { authorizationRepo.fetchCheckProfiles(it.accessToken) }
            .proceedCheckUser()
            .ignoreElement()
    }

    override fun lorlavanNoUpdateUser(): Completable {
        return authorizationRepo.fetchNoUpdateUsers()
            .ignoreElement()
    }

    override fun dismissNotice(): Completable {
        return authorizationRepo.fetchUpdateUsers()
            .ignoreElement()
    }

    override fun sendPhoneForm(): Completable {
        // Sends the profile response stored earlier by setCheckLorlavanProfile in sendPhoneCode or
        // proceedCheckUser.
        val checkLorlavanProfileResponse = authorizationRepo.lorlavanProfileResponse
        return authorizationRepo.updateLorlavanProfile(checkLorlavanProfileResponse)
            .doOnSuccess { authorizationRepo.isLoggedWithLorlavan = true }
            .ignoreElement()
    }

    override fun sendPhoneCode(url: String): Completable {
        // A URL without a "code" query parameter yields an empty code rather than null.
        val code = Uri.parse(url).getQueryParameter("code").orEmpty()
        // Deferred, so the token exchange and the storing of profile data happen on each
        // subscription, not when the method is called.
        return Completable.defer {
            authorizationRepo.fetchMarkersOpt(code)
                .flatMap { authorizationRepo.fetchCheckProfiles(it.accessToken) }
                .flatMapCompletable { list ->
                    val checkLorlavanProfileResponse = list.firstOrNull()
                    // The first entry is stored before branching. For an empty list, the id falls
                    // back to an empty string and the stored profile is null.
                    authorizationRepo.setLorlavanIdValue(checkLorlavanProfileResponse?.lorlavanProfile ?: "")
                    authorizationRepo.setCheckLorlavanProfile(checkLorlavanProfileResponse)
                    // Mapping in this flow: 0 fails with not-available-to-bind; 1 or 2 fetch
                    // linked users, set the flag, then run the diff check; 3 asks for the call
                    // center. Any other value, including null from an empty list, gives
                    // ApiException. For example, [{nnAction=2}] with no field differences
                    // completes with the flag set.
                    when (list.firstOrNull()?.nnAction) {
                        0 -> Completable.error(LorlavanNotAvailableToBindProfile())
                        1, 2 -> {
                            authorizationRepo.fetchLinkedUsers()
                                .doOnSuccess { isLoggedWithLorlavan = true }
                                .flatMapCompletable {
                                    lorlavanCheckDiff()
                                }
                        }
                        3 -> Completable.error(LorlavanNeedCallCenterException())
                        else -> Completable.error(ApiException())
                    }
                }
        }
    }

    override fun observeNoticeState(): Single<Boolean> {
        return Single.fromCallable {
            // Evaluated on subscription, so each subscriber reads the current setting.
            authorizationRepo.systemSettings.oneTimePswEnable
        }
    }

    /**
     * Unlike sendPhoneCode, action 0 here updates the LORLAVAN profile and then runs the diff
     * check. Action 1 fails with connect-or-register, 2 fails with the LKK login if one is
     * present, and 3 asks for the call center. Any other value fails with ApiException. The flag
     * is set on success and also on the update-data error.
     */
    fun Single<List<CheckLorlavanProfileResponse>>.proceedCheckUser(): Single<Example> {
        return this.flatMap { list ->
            val checkLorlavanProfileResponse = list.firstOrNull()
            authorizationRepo.setLorlavanIdValue(checkLorlavanProfileResponse?.lorlavanProfile ?: "")
            authorizationRepo.setCheckLorlavanProfile(checkLorlavanProfileResponse)
            when (list.firstOrNull()?.nnAction) {
                0 -> authorizationRepo.updateLorlavanProfile(checkLorlavanProfileResponse)
                    .flatMap {
                        // Emits the update's Example only if the diff check completes; a diff
                        // turns the Single into LorlavanNeedUpdateProfileDataException.
                        lorlavanCheckDiff().toSingleDefault(it)
                    }
                1 -> Single.error(
                    LorlavanNeedConnectOrRegisterNewAccountException()
                )
                2 -> {
                    val login = checkLorlavanProfileResponse?.lkkLogin
                    // A null or empty lkkLogin cannot be carried by the connect exception, so it
                    // is logged and mapped to ApiException.
                    if (login != null && login.isNotEmpty()) {
                        Single.error(
                            LorlavanNeedConnectUserAfterAuthException(login)
                        )
                    } else {
                        Logger.error("Empty login_lkk parameter")
                        Single.error(ApiException())
                    }
                }
                3 -> Single.error(LorlavanNeedCallCenterException())
                else -> Single.error(ApiException())
            }
        }
        .doOnError {
            // A profile that only needs data updates is already logged in, so the LORLAVAN flag is
            // set even on this error.
            if (it is LorlavanNeedUpdateProfileDataException) isLoggedWithLorlavan = true
        }
        .doOnSuccess {
            isLoggedWithLorlavan = true
        }
    }

    override fun isPhoneConfirmed(): Boolean {
        // Reads the key written by setNoticeShown; it defaults to false when never written.
        return storage.getValue("is_onboarding_shown", Boolean::class.javaObjectType, false)
    }

    override fun closeSession(): Completable {
        // Logout errors are logged and replaced by completion, so callers never see a failure from
        // this method.
        return authorizationRepo.logoutLorlavan()
            .onErrorResumeNext {
                Logger.error(it)
                Completable.complete()
            }
    }

    override fun loadExample(url: String): Single<Example> {
        // Same path as resendSms, but the token comes from exchanging the URL code through
        // fetchMarkers, and the Example is returned to the caller.
        val code = Uri.parse(url).getQueryParameter("code").orEmpty()
        return authorizationRepo.fetchMarkers(code)
            .flatMap { authorizationRepo.fetchCheckProfiles(it.accessToken) }
            .proceedCheckUser()
    }

    override fun getRequiredElements(): Single<List<Element>> = authorizationRepo.fetchAuthElements()

    /**
     * True only when both login and token are saved and fingerprint is both supported and enabled.
     */
    override fun hasPendingSms(): Boolean {
        return hasSavedCredentials() &&
                authorizationRepo.isFingerprintSupported() &&
                authorizationRepo.isFingerprintEnabled()
    }

    override fun setNoticeShown(shown: Boolean) {
        storage.putValue("is_onboarding_shown", shown, true)
    }

    override fun getAvailableChannels(): Single<List<String>> {
        // A missing push token does not fail the chain: the placeholder text "Failed to get push
        // token" goes to buildTechSupportMessage instead, and that call is subscribed on io.
        return pushNotificationInteractor.getPushToken()
            .toOptional(true)
            .flatMap {
                authorizationRepo.buildTechSupportMessage(
                    it.data ?: "Failed to get push token"
                ).subscribeOn(Schedulers.io())
            }
    }

    override fun setNotificationsEnabled(isAgreeSubscrToEmail: Boolean): Completable {
        // Only the first result counts. Its kdResult must be in KD_RESULT_SUCCESS_ORDER, otherwise
        // the error carries that code and nmResult. An empty list leaves value null, and it passes
        // only if the success collection contains null.
        return authorizationRepo.fetchRegUsers(isAgreeSubscrToEmail)
            .flatMapCompletable {
                val value = it.firstOrNull()
                if (!Constants.KD_RESULT_SUCCESS_ORDER.contains(value?.kdResult)) {
                    Completable.error(
                        ApiException(
                            errorCode = value?.kdResult?.toString(),
                            errorText = value?.nmResult
                        )
                    )
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * Fails with LorlavanNotAvailableException only when both clientId and clientSecret are null;
     * one non-null value is enough to continue. The response is stored before the URL is built
     * from it.
     */
    override fun getLorlavanRegistrationUrl(): Single<String> {
        return authorizationRepo.registerLorlavan()
            .flatMap { lorlavanResponse ->
                if (lorlavanResponse.clientId != null || lorlavanResponse.clientSecret != null) {
                    authorizationRepo.setRegisterResponse(lorlavanResponse)
                    val lorlavanRegistrationUrl = authorizationRepo.buildLorlavanRegisterAuthUrl(lorlavanResponse)
                    Single.just(lorlavanRegistrationUrl)
                } else {
                    Logger.error("Lorlavan clientId or clientSecret is empty")
                    Single.error(LorlavanNotAvailableException())
                }
            }
    }

    /**
     * Same check as getLorlavanRegistrationUrl. Here buildLorlavanAuthUrl takes no argument and is
     * called after setRegisterResponse has stored the response.
     */
    override fun getLorlavanProfileBindUrl(): Single<String> {
        return authorizationRepo.registerLorlavan()
            .flatMap { lorlavanResponse ->
                if (lorlavanResponse.clientId != null || lorlavanResponse.clientSecret != null) {
                    authorizationRepo.setRegisterResponse(lorlavanResponse)
                    val lorlavanProfileBindUrl = authorizationRepo.buildLorlavanAuthUrl()
                    Single.just(lorlavanProfileBindUrl)
                } else {
                    Logger.error("Lorlavan clientId or clientSecret is empty")
                    Single.error(LorlavanNotAvailableException())
                }
            }
    }

    override fun getAuthElements(): Single<List<Element>> {
        // The in-memory list is checked on subscription. When it is empty, the cache/server fetch
        // stores its result via setTechElements, so later calls take the first branch.
        return Single.defer {
            val authElements = authorizationRepo.elements
            if (authElements.isNotEmpty()) {
                Single.just(authElements)
            } else {
                fetchAuthElementsFromCashOrServer()
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun fetchAuthElementsFromCashOrServer(): Single<List<Element>> {
        return authorizationRepo.fetchCachedAuthElements()
            .doOnSuccess { authorizationRepo.setTechElements(it) }
    }

    override fun release(): Completable {
        return authorizationRepo.logOut()
    }

    /**
     * Alias of getLorlavanRegistrationUrl.
     */
    override fun getNoticeMessage(): Single<String> = getLorlavanRegistrationUrl()

    /**
     * Alias that always goes to the cache/server fetch, skipping the in-memory check of
     * getAuthElements.
     */
    override fun getEmptyElements(): Single<List<Element>> = fetchAuthElementsFromCashOrServer()

    override fun getUserPhone(): Single<String> = Single.fromCallable { authorizationRepo.phone.orEmpty() }

    /**
     * Alias of lorlavanNoUpdateUser.
     */
    override fun confirmRegistration(): Completable = lorlavanNoUpdateUser()

    override fun clearSession() {
        authorizationRepo.clearSession()
    }

    override fun isFirstLaunch(): Boolean {
        return authorizationRepo.isFirstAuth()
    }

    override fun setPhoneChanged(changed: Boolean) {
        authorizationRepo.setFirstAuth(changed)
    }

    override fun isRegistrationComplete(): Boolean {
        return authorizationRepo.isFingerprintSupported()
    }

    override fun refreshRegistration(): Completable {
        // Needs both login and token saved; otherwise it fails at once with a bare Throwable and
        // no message.
        if (authorizationRepo.login != null && authorizationRepo.userToken != null) {
            return authorizationRepo.loginWithToken(
                authorizationRepo.login!!,
                authorizationRepo.userToken!!
            )
                .flatMapExampleSuccess()
                .ignoreElement()
        }
        return Completable.error(Throwable())
    }

    /**
     * Only the first diff entry is read. An empty list or a null vlParam becomes an empty list and
     * completes. For example, a first entry with two parameters fails carrying both.
     */
    override fun lorlavanCheckDiff(): Completable {
        return authorizationRepo.fetchDiffs()
            .flatMapCompletable { vlParams ->
                val updateFields = vlParams.firstOrNull()?.vlParam.orEmpty()
                // Any non-empty parameter list from the first diff entry means profile fields
                // differ; the caller gets them through LorlavanNeedUpdateProfileDataException.
                if (updateFields.isNotEmpty()) {
                    Completable.error(LorlavanNeedUpdateProfileDataException(updateFields = updateFields))
                } else {
                    Completable.complete()
                }
            }
    }

    // Error code "192": log in again with the saved login and token and store the returned user data
    fun checkAndIgnoreUserRefillData(throwable: Throwable): Completable {
        // Only an ApiException with code "192" is recovered, and the !! asserts that login and
        // token are saved. Any other error, including a non-API throwable, comes back unchanged.
        val error = if ((throwable as? ApiException)?.errorCode == "192") {
            authorizationRepo.login!! to authorizationRepo.userToken!!
        } else {
            null
        }
        // The first data entry of the re-login result is converted and stored as the auth
        // response. A result with null or empty data re-emits the original error.
        return error?.let { (login, token) ->
            authorizationRepo.loginWithToken(login, token)
                .flatMapCompletable { example ->
                    example.data?.firstOrNull()?.let { datum ->
                        authorizationRepo.setAuthResponse(authorizationRepo.convertFromDatum(datum))
                        Completable.complete()
                    } ?: Completable.error(throwable)
                }
        } ?: Completable.error(throwable)
    }

    /**
     * Both validators always run, so all problems are reported together in one BatchExceptions. If
     * both fail, it holds two errors, the login one first. Validation is deferred to subscription.
     * The !! relies on safeRun leaving data set whenever no error was recorded.
     */
    fun validateLoginAndPass(login: CharSequence, password: CharSequence): Single<Pair<String, String>> =
        Single.defer {
            val errors = mutableListOf<Throwable>()
            val loginV = validator.safeRun({ requireEmail(login, authResources.getTitle()) }) {
                errors += it
            }
            val passwordV = validator.safeRun({ requirePassword(password, authResources.getSubtitle()) }) {
                errors += it
            }
            if (errors.isEmpty()) {
                Single.just(loginV.data!! to passwordV.data!!)
            } else {
                Single.error(BatchExceptions(errors))
            }
        }
}
