/*
 * Handles sign-in for the app and keeps its state. Login queries are built from an Authorization
 * plus device info and sent through loginByQuery, which stores the first returned record as the
 * cached AuthResponse, saves its token and opens the session when one is returned. A second flow
 * runs an authorization-code exchange with PKCE against the Lorlavan service: setRegisterResponse
 * saves the client credentials, a build*AuthUrl call creates the verifier and the URL, and
 * fetchMarkers or fetchMarkersOpt later sends that verifier with the returned code. Several
 * in-memory holders (authorization, user, the phone and password objects, the element and
 * attribute lists) are filled by setters and turned into query maps by getters. setSystemSettings
 * must run before any call that reads getSystemSettings, including the first use of
 * lorlavanService.
 */
package app.api

import android.content.Context
import android.os.Build
import app.base.ResourceIds
import app.storage.AppPreferences
import app.core.pkce.PkceGenerator
import app.core.ui.ContextUtils
import app.core.ui.base64Encode
import app.di.LabelWithTimestamp
import app.di.Logger
import app.di.Optional
import app.cache.AppCache
import app.di.rx.flatMapExampleSuccess
import app.ui.labels.LabelProvider
import app.di.module.Countable
import app.di.module.Toggleable
import network.call.adapter.ErrorHandlingCallAdapterFactory
import app.catalog.mapper.toAttributes
import app.ui.base.ServiceLocator
import app.ui.utils.browser.ExternalBrowserHelper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.readystatesoftware.chuck.ChuckInterceptor
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.valledex.lkkcomu.data.api.model.request.DeviceInfoRequest
import ru.valledex.lkkcomu.data.api.model.request.lorlavan.LorlavanAuthRequest
import ru.valledex.lkkcomu.data.api.model.request.lorlavan.LorlavanRegisterRequest
import ru.valledex.lkkcomu.data.api.model.response.Attribute
import ru.valledex.lkkcomu.data.api.model.response.auth.Authorization
import ru.valledex.lkkcomu.data.api.model.response.auth.AuthorizationLorlavan
import ru.valledex.lkkcomu.data.api.model.response.auth.PasswordPhoneChange
import ru.valledex.lkkcomu.data.api.model.response.auth.PhoneConfirm
import ru.valledex.lkkcomu.data.api.model.response.auth.PhoneConfirmCode
import ru.valledex.lkkcomu.data.api.model.response.auth.User
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.CheckLorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanCheckDiffResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanLinkUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanMarkersResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanNoUpdateUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegisterResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUpdateUserResponse
import ru.valledex.lkkcomu.data.api.service.AuthApi
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanService
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedLogoutException
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.utils.FingerPrintHelper
import ru.valledex.lkkcomu.model.utils.QueryMapper
import ru.valledex.lkkcomu.model.utils.TechSupportMessageBuilder

/**
 * Dependencies fall into groups. authApi and lorlavanInternalService reach the main backend.
 * cacheInteractor holds the current AuthResponse and SystemSettings. appPrefsManager holds the
 * token, phone, user id, pincode, flags and Lorlavan client credentials.
 */
class AuthRepositoryImpl(
  private val authApi: AuthApi,
  private val lorlavanInternalService: LorlavanInternalService,
  private val context: Context,
  private val appPrefsManager: AppPreferences,
  private val cacheInteractor: AppCache,
  private val apiVersionProvider: Countable,
  private val appBuildConfigProvider: Toggleable,
  private val versionProvider: LabelWithTimestamp
) : AuthApi2 {

  companion object

  private var selectedProvider: Provider? = null

  /**
   * Shared by setPendingCode and registerPhone, which both overwrite it, and read back by
   * getPendingCode.
   */
  private var pendingCode: String? = null

  override fun getPendingCode() = pendingCode

  override fun setPendingCode(pendingCode: String?) {
    this.pendingCode = pendingCode
  }

  private var lorlavanRegisterResponse: LorlavanRegisterResponse? = null

  /**
   * Only held here, through setCheckLorlavanProfile and getLorlavanProfileResponse.
   */
  private var lorlavanProfileResponse: CheckLorlavanProfileResponse? = null

  /**
   * Built once on first access from the cached system settings. It throws if those settings were
   * never set, and later changes to lorlavanUrl are not picked up.
   */
  val lorlavanService: LorlavanService by lazy {
    val itLoggingInterceptor = HttpLoggingInterceptor(OkHttpLogSink()).setLevel(
      HttpLoggingInterceptor.Level.NONE
    )

    val url = getSystemSettings().lorlavanUrl ?: ""

    val okHttpClient = OkHttpClient.Builder().apply {
      // The debug inspector interceptor is only added when the build config flag is off
      if (!appBuildConfigProvider.isEnabled) {
        addInterceptor(ChuckInterceptor(context))
      }
      addInterceptor(itLoggingInterceptor)
      addNetworkInterceptor(StethoInterceptor())
      readTimeout(60000L, TimeUnit.SECONDS)
      writeTimeout(60000L, TimeUnit.SECONDS)
    }.build()

    // The call adapter factory is created with the IO scheduler. Service methods return Rx types
    // through it rather than plain Calls.
    val retrofit = Retrofit.Builder()
      .baseUrl(url)
      .client(okHttpClient)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(
          ErrorHandlingCallAdapterFactory.create(Schedulers.io())
        )
      .build()

    retrofit.create(LorlavanService::class.java)
  }

  /**
   * Resolved on first access. registerLorlavan reads buttonText, title and subtitle from it.
   */
  val appSettings: LabelProvider by ServiceLocator.resolveLazy(LabelProvider::class.java)

  /**
   * The credentials object shared by setLoginData, authByLogin and getHeaders. Each getAuthQuery
   * call on it replaces its infoRequest.
   */
  private val authorization: Authorization = Authorization()

  val fingerPrintHelper = FingerPrintHelper(context)

  /**
   * getElements returns this same instance. setTechElements refills it in place, so callers that
   * keep the reference see the new contents.
   */
  private val elements: ArrayList<Element> = ArrayList()

  /**
   * These three holders are filled field by field through setConfirmCode, setNewPassword,
   * setPhone, setPasswordChangeCode and setPhoneConfirm. They are then flattened by the matching
   * query getters.
   */
  val phoneConfirmCode = PhoneConfirmCode()

  val passwordPhoneChange = PasswordPhoneChange()

  val phoneConfirm = PhoneConfirm()

  private val attributes: ArrayList<Attribute> = ArrayList()

  /**
   * Filled by setUserAttribute and setUserID, and handed out as the same instance by getUser.
   */
  private val user: User = User()

  private var userName: String = ""

  /**
   * Always the challenge derived from mCodeVerifier by the last build*AuthUrl call.
   */
  private var codeChallenge: String = ""

  /**
   * Replaced on every build*AuthUrl call, so only the URL built last can complete the code
   * exchange in fetchMarkers or fetchMarkersOpt.
   */
  private var mCodeVerifier: String = ""

  /**
   * Set by setLorlavanIdValue, including from updateLorlavanProfile. It is sent as the profile id
   * by fetchLinkedUsers, fetchDiffs and fetchRegUsers. A non-empty value also makes
   * isLorlavanLinked true.
   */
  private var lorlavanProfile: String = ""

  override fun getElements(): ArrayList<Element> {
    return elements
  }

  /**
   * Stores the first record again, even though loginByQuery has already done so, then reads it
   * back from the cache. When data is null or empty, null is stored, and the !! fails the Single
   * with a NullPointerException if the cache returns that null.
   */
  fun mapLoginResponse() = Function<Example, AuthResponse> { example ->
    val datum = example.data?.firstOrNull()
    setAuthResponse(datum?.let { convertFromDatum(it) })
    // Unlike loginByQuery, a missing newToken leaves the saved token as it was.
    datum?.newToken?.let { token ->
      setToken(token)
    }
    getAuthResponse()!!
  }

  override fun setLoginData(
    login: String?,
    password: String?
  ) {
    authorization.login = login
    authorization.password = password
    // The login is also saved as the phone, which is why getPhone and getLogin return it.
    appPrefsManager.setPhone(login)
  }

  override fun destroyAuthResponse() {
    cacheInteractor.authResponse = null
  }

  override fun loadExamples(): Single<Example> {
    return authApi.systemSettings()
  }

  override fun authByLogin(
    login: String,
    password: String,
    isLorlavan: Boolean
  ): Single<AuthResponse> {
    // fromCallable defers saving the credentials and building the query until subscription. The
    // chain then logs in, maps the first record and checks its result code.
    return Single.fromCallable {
      setLoginData(login, password)
      getAuthQuery(authorization, isLorlavan)
    }.flatMap {
      loginByQuery(it)
    }.map(mapLoginResponse())
      .flatMap(handleAuthResponse())
  }

  /**
   * setUserID runs before the result check, so a rejected login still records the profile id. For
   * example, kdResult 5 fails the Single with ApiException("5", nmResult) and leaves the cached
   * response untouched here.
   */
  fun handleAuthResponse() = Function<AuthResponse, SingleSource<out AuthResponse>> { authResponse ->
    setUserID(authResponse.idProfile)
    // 233 is accepted as a successful result code alongside 0
    if (authResponse.kdResult != 0 && authResponse.kdResult != 233) {
      Single.error<AuthResponse>(
          ApiException(authResponse.kdResult.toString(), authResponse.nmResult)
      )
    } else {
      setAuthResponse(authResponse)
      Single.just(authResponse)
    }
  }

  override fun getHeaders(): HashMap<String, String> {
    // Builds from the shared authorization, so the headers hold whatever setLoginData stored last,
    // along with fresh device info.
    return getAuthQuery(authorization)
  }

  override fun updateLorlavanProfile(response: CheckLorlavanProfileResponse?): Single<Example> {
    // A null response stores an empty id and sends a request with a null profile.
    setLorlavanIdValue(response?.lorlavanProfile ?: "")
    val requestQuery = QueryMapper(
        LorlavanAuthRequest(
            response?.lorlavanProfile,
            createDeviceInfo()
        )
      )
      .toHashMap()
    return loginByQuery(requestQuery)
  }

  override fun setTechElements(elements: List<Element>) {
    getElements().clear()
    getElements().addAll(elements)
  }

  override fun getUserId(): String? {
    return appPrefsManager.userId
  }

  override fun getOneTimePassword(phone: String?): Single<Example> {
    // apiVersionProvider.count() is read fresh on each call and passed as the API version.
    return authApi.getOneTimePasswordSingle(phone, apiVersionProvider.count())
  }

  override fun getUserToken(): String? {
    return appPrefsManager.getToken()
  }

  /**
   * Uses the verifier from the latest build*AuthUrl call, so that call must come before this one.
   * This variant sends the plain redirect URL, as buildLorlavanRegisterAuthUrl does.
   */
  override fun fetchMarkers(code: String): Single<LorlavanMarkersResponse> {
    val redirectUri = getLorlavanRedirectUrl()
    val basic = createLorlavanBasicAuth()
    return lorlavanService.getMarkers(
        basic = basic,
        code = code,
        redirectUri = redirectUri,
        codeVerifier = mCodeVerifier
    )
      .onErrorResumeNext {
        Single.error<LorlavanMarkersResponse>(ApiException())
      }
  }

  override fun getPincode(): String? {
    return appPrefsManager.pincode
  }

  override fun isFirstAuth(): Boolean {
    return appPrefsManager.isFirstAuth
  }

  override fun registerLorlavan(): Single<LorlavanRegisterResponse> {
    // The authorization header is "Bearer " followed by appSettings.buttonText. The body combines
    // title, subtitle and a resource string. setRegisterResponse is the method that saves the
    // client credentials from such a response.
    val bearer = "Bearer ${appSettings.buttonText}"
    val s2 = appSettings.title
    val s3 = appSettings.subtitle
    val s4 = ContextUtils.getString(context, ResourceIds.lorlavanRegisterParam)
    val request = LorlavanRegisterRequest(s2, s3, s4)
    return lorlavanService.registerLorlavan(bearer, request)
  }

  /**
   * Sends the profiled redirect URL, matching buildLorlavanAuthUrl. The redirect here must equal the
   * one in the authorization URL.
   */
  override fun fetchMarkersOpt(code: String): Single<LorlavanMarkersResponse> {
    val redirectUri = getLorlavanRedirectUrlProfiled()
    val basic = createLorlavanBasicAuth()
    return lorlavanService.getMarkers(
        basic = basic,
        code = code,
        redirectUri = redirectUri,
        codeVerifier = mCodeVerifier
      )
      .onErrorResumeNext {
        Single.error<LorlavanMarkersResponse>(ApiException())
      }
  }

  override fun isLoggedWithLorlavan(): Boolean {
    return appPrefsManager.isLoggedWithLorlavan()
  }

  override fun isLorlavanLinked(): Boolean {
    // True when the preference flag is set or when this instance holds a non-empty profile id.
    return isLoggedWithLorlavan() || lorlavanProfile.isNotEmpty()
  }

  override fun fetchLinkedUsers(): Single<List<LorlavanLinkUserResponse>> {
    // The session comes from the cached AuthResponse and is sent as an empty string when none is
    // cached. The same rule holds in fetchNoUpdateUsers, fetchUpdateUsers and fetchDiffs.
    val s1 = getAuthResponse()?.session
    return lorlavanInternalService.getLorlavanLinkUser(s1.orEmpty(), getLorlavanProfileValue())
      .compose(BaseResponse.fetchResult())
  }

  override fun fetchNoUpdateUsers(): Single<List<LorlavanNoUpdateUserResponse>> {
    val s1 = getAuthResponse()?.session
    return lorlavanInternalService.getLorlavanNoUpdateUser(s1.orEmpty())
      .compose(BaseResponse.fetchResult())
  }

  override fun fetchUpdateUsers(): Single<List<LorlavanUpdateUserResponse>> {
    val s1 = getAuthResponse()?.session
    return lorlavanInternalService.getLorlavanUpdateUser(s1.orEmpty())
      .compose(BaseResponse.fetchResult())
  }

  /**
   * Every login path ends here. The first record becomes the cached AuthResponse and its token is
   * saved. A missing token is saved as an empty string, replacing the earlier one. For example,
   * session "abc" chains authApi.init("abc") and then emits the original Example, while a null or
   * empty session emits it at once.
   */
  override fun loginByQuery(query: HashMap<String, String>): Single<Example> {
    return authApi.loginLKK(query, apiVersionProvider.count())
      .flatMap { example ->
        val response = example.data?.firstOrNull()?.let { convertFromDatum(it) }
        setAuthResponse(response)

        setToken(response?.newToken ?: "")
        val session = response?.session

        if (session.isNullOrEmpty()) {
          Single.just(example)
        } else {
          authApi.init(session)
            .flatMapExampleSuccess()
            .map { example }
        }
      }
  }

  override fun setNewPassword(password: String) {
    passwordPhoneChange.newPassword = password
  }

  /**
   * Attributes are applied in list order. A repeated column ends with the last value, and unknown
   * columns are ignored.
   */
  override fun setResponseAttributes(attributes: ArrayList<Attribute>) {
    for (attribute in attributes) {
      setUserAttribute(attribute)
    }
  }

  fun setUserAttribute(attribute: Attribute) {
    when (attribute.nmColumn) {
      "NM_MIDDLE" -> getUser().middleName = attribute.vlAttribute
      "NM_LAST" -> getUser().lastName = attribute.vlAttribute
      "PSW" -> getUser().password = attribute.vlAttribute
      "PSW_RPT" -> getUser().passwordRepeat = attribute.vlAttribute
      "NM_EMAIL" -> getUser().email = attribute.vlAttribute
      "NM_FIRST" -> getUser().firstName = attribute.vlAttribute
      "NN_PHONE" -> getUser().phoneNumber = attribute.vlAttribute
      "BIRTHDAY" -> getUser().birthday = attribute.vlAttribute
      "GENDER" -> if (attribute.vlAttribute != null) {
        // The value must be a plain integer, for example "2" sets gender 2. A non-numeric value
        // throws NumberFormatException.
        getUser().gender = attribute.vlAttribute!!.toInt()
      }
    }
  }

  override fun setPincodeProposed(isProposed: Boolean) {
    appPrefsManager.setPincodeProposed(isProposed)
  }

  override fun isPincodeProposed(): Boolean {
    return appPrefsManager.isPincodeProposed()
  }

  override fun setAttributes(attributes: List<ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute>) {
    // Refills the same list instance after converting the input with toAttributes.
    getAttributeList().clear()
    getAttributeList().addAll(attributes.toAttributes())
  }

  override fun setPass(pincode: String) {
    appPrefsManager.pincode = pincode
  }

  override fun emptyCompletable(): CompletableSource {
    return Completable.complete()
  }

  override fun fetchPasswordByPair(
    phoneNumber: String,
    password: String
  ): Single<Example> {
    return Single.fromCallable {
      // A fresh Authorization keeps the shared credentials from setLoginData untouched. The
      // one-time password goes in passwordOneTime.
      val params = Authorization()
      params.login = phoneNumber
      params.passwordOneTime = password
      params.infoRequest = createDeviceInfo()
      getAuthQuery(params)
    }.flatMap<Example> { query ->
      loginByQuery(query)
    }
  }

  override fun registerPhone(value: String) {
    pendingCode = value
  }

  override fun fetchCachedAuthElements(): Single<List<Element>> {
    // defer creates the cache-date request only on subscription. The date of change is taken from
    // the first result, and an empty list fails the Single at list[0].
    return Single.defer {
      authApi.getAuthElementsCache(apiVersionProvider.count())
        .compose(BaseResponse.fetchResult())
    }
      .map { list -> list[0].dtChange }
      .flatMap { cachedDate ->
        cacheInteractor.getAuthElements(cachedDate)
          .map<List<Element>> { optData: Optional<Datum> ->
            if (optData.isPresent() && optData.getOrNull()?.elements != null) {
              optData.getOrNull()?.elements
            } else {
              val response = authApi.getAuthElements(apiVersionProvider.count())
                .blockingGet()
              val data = response.data
              if (data != null && data.isNotEmpty()) {
                val datum = data[0]
                cacheInteractor.cacheAuthElements(cachedDate, datum)
                datum.elements
              } else {
                Logger.warning("Auth elements data is empty, %s" + response)
                emptyList()
              }
            }
          }
      }
  }

  override fun getPasswordChangePhone(): String {
    return passwordPhoneChange.phone ?: ""
  }

  override fun isFingerprintEnabled(): Boolean {
    return appPrefsManager.isFingerprintEnabled()
  }

  override fun setFingerprintEnabled(isEnabled: Boolean) {
    appPrefsManager.setFingerprintEnabled(isEnabled)
  }

  /**
   * Copies seven fields one to one. Any other Datum fields are dropped.
   */
  override fun convertFromDatum(toConvert: Datum): AuthResponse {
    return AuthResponse().apply {
      kdResult = toConvert.kdResult
      nmResult = toConvert.nmResult
      session = toConvert.session
      idProfile = toConvert.idProfile
      authCount = toConvert.authCount
      newToken = toConvert.newToken
      apiVer = toConvert.apiVer
    }
  }

  override fun setProvider(provider: Provider) {
    this.selectedProvider = provider
  }

  override fun setConfirmCode(
    userID: String,
    code: String
  ) {
    phoneConfirmCode.code = code
    phoneConfirmCode.userId = userID
  }

  override fun setAuthResponse(response: AuthResponse?) {
    cacheInteractor.authResponse = response
    // The user id in preferences always follows the response. A null response therefore writes a
    // null id.
    appPrefsManager.setUserId(response?.idProfile)
  }

  override fun isPincodeEnabled(): Boolean {
    return appPrefsManager.isPincodeEnabled()
  }

  override fun setPhone(phone: String) {
    passwordPhoneChange.phone = phone
  }

  override fun getPhone(): String? {
    return appPrefsManager.getPhone()
  }

  override fun getLogin(): String? {
    // Reads the same preference as getPhone.
    return appPrefsManager.getPhone()
  }

  override fun setPincodeEnabled(isEnabled: Boolean) {
    appPrefsManager.setPincodeEnabled(isEnabled)
  }

  override fun setPasswordChangeCode(code: String) {
    passwordPhoneChange.code = code
  }

  override fun setCheckLorlavanProfile(response: CheckLorlavanProfileResponse?) {
    lorlavanProfileResponse = response
  }

  override fun getLorlavanProfileResponse(): CheckLorlavanProfileResponse? {
    return lorlavanProfileResponse
  }

  override fun getRequestParams(): HashMap<String, String> {
    // QueryMapper flattens the holder into request parameters. The next two getters do the same
    // for their holders.
    return QueryMapper(phoneConfirm).toHashMap()
  }

  override fun getPhoneConfirmCodeQuery(): HashMap<String, String> {
    return QueryMapper(phoneConfirmCode).toHashMap()
  }

  override fun getPasswordPhoneChangeQuery(): HashMap<String, String> {
    return QueryMapper(passwordPhoneChange).toHashMap()
  }

  override fun fetchAuthElements(): Single<List<Element>> {
    return authApi.getAuthElements(apiVersionProvider.count())
      .map {
        // Null data gives an empty list. A non-null but empty data list makes get(0) throw, which
        // fails the Single.
        it.data?.get(0)?.elements ?: emptyList()
      }
  }

  override fun fetchProfile(): Single<LorlavanProfileResponse> {
    val clientId = appPrefsManager.lorlavanClientId
    val clientSecret = appPrefsManager.lorlavanClientSecret
    // Built the same way as createLorlavanBasicAuth: the base64 of "clientId:clientSecret" is
    // placed into a resource format string. For example, id a and secret b encode "a:b".
    val basic = ContextUtils.getFormatted(
        context,
        ResourceIds.lorlavanBasicAuth,
        base64Encode("$clientId:$clientSecret")
      )
    return lorlavanService.getProfile(basic)
  }

  override fun setLorlavanIdValue(value: String) {
    lorlavanProfile = value
  }

  fun getLorlavanProfileValue(): String {
    return lorlavanProfile
  }

  @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
  override fun buildLorlavanRegisterAuthUrl(response: LorlavanRegisterResponse): String {
    // A new verifier is made on every call. It is kept for the later marker request, and its S256
    // challenge goes into the URL.
    mCodeVerifier = PkceGenerator.generateCodeVerifier()

    codeChallenge = PkceGenerator.generateCodeChallenge(mCodeVerifier)

    val lorlavanUrl = getSystemSettings().lorlavanUrl

    val s1 = ContextUtils.getString(context, ResourceIds.lorlavanAuthPath)

    val url = lorlavanUrl + s1

    // Scope and client id come from the registration response, not from preferences as in
    // buildLorlavanAuthUrl.
    val scope = response.scope
    val clientId = response.clientId
    val resType = "code"
    val redirectUri = getLorlavanRedirectUrl()
    // A new random state is made per URL. It is not stored anywhere in this class.
    val state = UUID.randomUUID()
      .toString()
    val encoding = "S256"
    val challenge = codeChallenge
    return url +
        "?scope=${scope}&client_id=${clientId}&response_type=${resType}&state=${state}" +
        "&code_challenge_method=${encoding}&code_challenge=${challenge}&redirect_uri=${redirectUri}"
  }

  override fun getAttributeList(): ArrayList<Attribute> {
    return attributes
  }

  override fun setToken(newToken: String) {
    appPrefsManager.setToken(newToken)
  }

  override fun clearToken() {
    // Clearing writes null, while loginByQuery writes an empty string when no token comes back.
    appPrefsManager.setToken(null)
  }

  override fun getUser(): User {
    return user
  }

  override fun loginWithToken(
    phone: String,
    token: String
  ): Single<Example> {
    return Single.fromCallable {
      // The token is saved before the request is sent, so it stays saved even if the login fails.
      // loginByQuery then replaces it with newToken, or with an empty string when there is none.
      appPrefsManager.setToken(token)
      val authorizationTokenRequest = Authorization()
      authorizationTokenRequest.login = phone
      authorizationTokenRequest.passwordToken = token
      authorizationTokenRequest.infoRequest = createDeviceInfo()
      getAuthQuery(authorizationTokenRequest)
    }.flatMap {
      loginByQuery(it)
    }
  }

  override fun fetchRegUsers(isAgreeSubscrToEmail: Boolean): Single<List<LorlavanRegUserResponse>> {
    val version = apiVersionProvider.count()
    // Only the profile id and API version are sent here, with no session.
    val s1 = getLorlavanProfileValue()
    return lorlavanInternalService.getLorlavanRegUser(version, s1, isAgreeSubscrToEmail)
      .compose(BaseResponse.fetchResult())
  }

  override fun buildTechSupportMessage(pushToken: String): Single<List<String>> {
    // Runs on subscription, so unset system settings fail the Single instead of throwing at the
    // call site. Both branches pass the support email as it is, null included.
    return Single.fromCallable {
      val builder = TechSupportMessageBuilder(context)
      if (getSystemSettings().supportEmail != null) {
        builder.buildMessage(getSystemSettings().supportEmail, pushToken)
      } else {
        builder.buildMessage(null, pushToken)
      }
    }
  }

  override fun logOut(): Completable {
    // The cached response is dropped only after the server reports success. On failure it stays,
    // and the saved token is not cleared in either case.
    return authApi.logOut(getAuthResponse()?.session, getUserToken())
      .flatMapExampleSuccess()
      .doOnSuccess { destroyAuthResponse() }
      .ignoreElement()
  }

  override fun setAgreement(): Completable {
    val s1 = getAuthResponse()?.idProfile
    // Sends the profile id and API version from the cached response. Either one is null when no
    // response is cached.
    return authApi.setAgreement(s1, getAuthResponse()?.apiVer?.toInt())
      .flatMapExampleSuccess()
      .ignoreElement()
  }

  override fun fetchDiffs(): Single<List<LorlavanCheckDiffResponse>> {
    val s1 = getAuthResponse()?.session
    return lorlavanInternalService.getLorlavanCheckDiff(s1.orEmpty(), getLorlavanProfileValue())
      .compose(BaseResponse.fetchResult())
  }

  override fun clearSession() {
    // Clears preferences only. The cached AuthResponse and the in-memory holders keep their
    // values.
    appPrefsManager.clearAll()
  }

  override fun setUserID(id: String?) {
    // Keeps the in-memory user and the preferences in step.
    getUser().id = id
    appPrefsManager.setUserId(id)
  }

  override fun setPhoneConfirm(user: User) {
    phoneConfirm.userId = user.id
    phoneConfirm.phone = user.phoneNumber
  }

  override fun isFingerprintSupported(): Boolean {
    // Below API level 23 the helper is not asked at all.
    if (Build.VERSION.SDK_INT < 23) {
      return false
    }
    return fingerPrintHelper.isFingerprintExist()
  }

  override fun setLoggedWithLorlavan(isLogged: Boolean) {
    appPrefsManager.setLoggedWithLorlavan(isLogged)
  }

  override fun logoutLorlavan(): Completable {
    // The order matters. deleteLorlavanProfile reads the registration token and URI, so they are
    // cleared only after it completes. If the delete fails, the later steps are skipped, but the
    // client id and secret are already gone because they are cleared on subscription.
    return Completable.defer {
      deleteLorlavanProfile()
    }
      .andThen(Completable.fromAction {
        appPrefsManager.setLorlavanRegistrationAccessToken(null)
        appPrefsManager.setLorlavanRegistrationClientUri(null)
      })
      .andThen(Completable.defer {
        // The browser opens even with an empty URL when no logout URL is set.
        val url = getSystemSettings().lorlavanLogoutUrl ?: ""
        ExternalBrowserHelper.openExternalBrowser(context, url, true)
        Completable.complete()
      })
  }

  override fun getSystemSettings(): SystemSettings {
    // Throws NullPointerException until setSystemSettings has been called.
    return cacheInteractor.systemSettings!!
  }

  fun createDeviceInfo(): DeviceInfoRequest {
    // Reports the OS release, the app version label and the fixed platform name android.
    return DeviceInfoRequest(Build.VERSION.RELEASE, versionProvider.label, "android")
  }

  override fun setSystemSettings(systemSettings: SystemSettings) {
    cacheInteractor.systemSettings = systemSettings
  }

  override fun setFirstAuth(isFirstAuth: Boolean) {
    appPrefsManager.setFirstAuth(isFirstAuth)
  }

  fun getLorlavanRedirectUrlProfiled(): String {
    val redirectUrlProfile = getSystemSettings().lorlavanRedirectUrlProfile
    // Gives an empty string when the settings have no profiled redirect, and
    // getLorlavanRedirectUrl does the same for its own value.
    return redirectUrlProfile ?: ""
  }

  fun getAuthQuery(
    authorization: Authorization,
    isLorlavan: Boolean = false
  ): HashMap<String, String> {
    // Mutates the object it is given, so a shared Authorization carries the latest device info
    // afterwards.
    authorization.infoRequest = createDeviceInfo()
    // With isLorlavan set, the same data is wrapped in AuthorizationLorlavan before mapping, which
    // gives a different parameter set.
    return if (isLorlavan) QueryMapper(AuthorizationLorlavan(authorization)).toHashMap() else QueryMapper(
        authorization
      )
      .toHashMap()
  }

  override fun fetchCheckProfiles(token: String?): Single<List<CheckLorlavanProfileResponse>> {
    // A null token is sent as an empty string.
    return lorlavanInternalService.getCheckLorlavanProfile(apiVersionProvider.count(), token.orEmpty())
      .compose(BaseResponse.fetchResult())
      .onErrorResumeNext { error ->
        val apiException = error as? ApiException
        // Every ApiException is turned into LorlavanNeedLogoutException with the same code and text.
        // Other errors pass through unchanged.
        val exception = if (apiException != null) LorlavanNeedLogoutException(apiException.errorCode, apiException.errorText)
        else error
        Single.error<List<CheckLorlavanProfileResponse>>(exception)
      }
  }

  fun getLorlavanRedirectUrl(): String {
    val redirectUrl = getSystemSettings().lorlavanRedirectUrl
    return redirectUrl ?: ""
  }

  fun createLorlavanBasicAuth(): String {
    val clientId = appPrefsManager.lorlavanClientId
    val clientSecret = appPrefsManager.lorlavanClientSecret

    // Preferences supply the credentials, and setRegisterResponse stores them there. The header
    // uses the same format as fetchProfile.
    return ContextUtils.getFormatted(
        context,
        ResourceIds.lorlavanBasicAuth,
        base64Encode("$clientId:$clientSecret")
      )
  }

  /**
   * This persists the client credentials used later by createLorlavanBasicAuth and
   * deleteLorlavanProfile.
   */
  override fun setRegisterResponse(response: LorlavanRegisterResponse) {
    lorlavanRegisterResponse = response

    appPrefsManager.setLorlavanClientId(response.clientId)
    appPrefsManager.setLorlavanClientSecret(response.clientSecret)
    appPrefsManager.setLorlavanRegistrationAccessToken(response.registrationAccessToken)
    appPrefsManager.setLorlavanRegistrationClientUri(response.registrationClientUri)
  }

  override fun getAuthResponse(): AuthResponse? {
    return cacheInteractor.authResponse
  }

  @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
  override fun buildLorlavanAuthUrl(): String {
    // Replaces the verifier from any earlier URL, so only this URL's code can be exchanged
    // afterwards.
    mCodeVerifier = PkceGenerator.generateCodeVerifier()

    codeChallenge = PkceGenerator.generateCodeChallenge(mCodeVerifier)

    val url = getSystemSettings().lorlavanUrl

    val s1 = ContextUtils.getString(context, ResourceIds.lorlavanAuthPath)

    val url0 = url + s1

    // Unlike the registration variant, the scope is fixed here and the client id comes from
    // preferences.
    val scope =
      "birthday contacts openid profile snils depers"
    val accessType = "online"
    val resType = "code"
    val appId = appPrefsManager.lorlavanClientId
    val state = UUID.randomUUID().toString()
    val challenge = codeChallenge
    val redirecticUri = getLorlavanRedirectUrlProfiled()
    val encoding = "S256"
    val stringBuilder = StringBuilder()
    stringBuilder.append(url0)
    stringBuilder.append("?scope=${scope}&access_type=${accessType}&response_type=${resType}&state=${state}&client_id=${appId}")
    stringBuilder.append("&code_challenge_method=${encoding}&code_challenge=${challenge}&redirect_uri=${redirecticUri}")

    return stringBuilder.toString()
  }

  private fun deleteLorlavanProfile(): CompletableSource {
    // The id and secret are cleared as soon as this is called, before the returned request is
    // subscribed. The registration token and URI are read at the same moment.
    appPrefsManager.setLorlavanClientId(null)
    appPrefsManager.setLorlavanClientSecret(null)

    return lorlavanService.deleteProfile(
      "Bearer ${appPrefsManager.lorlavanRegistrationAccessToken}",
        appPrefsManager.lorlavanRegistrationClientUri ?: ""
    )
  }
}
