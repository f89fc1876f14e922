package app.api

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import ru.valledex.lkkcomu.data.api.model.response.Attribute
import ru.valledex.lkkcomu.data.api.model.response.auth.User
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.CheckLorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanCheckDiffResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanLinkUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanMarkersResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanNoUpdateUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegisterResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUpdateUserResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Authorization, session and Lorlavan account state. Implemented by AuthRepositoryImpl and
 * injected through Koin.
 */
interface AuthApi2 {

    var pendingCode: String?

    // Session and login

    fun loadExamples(): Single<Example>

    fun authByLogin(
        login: String,
        password: String,
        isLorlavan: Boolean
    ): Single<AuthResponse>

    fun loginByQuery(query: HashMap<String, String>): Single<Example>

    fun loginWithToken(
        phone: String,
        token: String
    ): Single<Example>

    fun fetchPasswordByPair(
        phoneNumber: String,
        password: String
    ): Single<Example>

    fun getOneTimePassword(phone: String?): Single<Example>

    fun logOut(): Completable

    fun setAgreement(): Completable

    fun emptyCompletable(): CompletableSource

    fun setLoginData(
        login: String?,
        password: String?
    )

    fun getLogin(): String?

    fun getHeaders(): HashMap<String, String>

    fun convertFromDatum(toConvert: Datum): AuthResponse

    fun getAuthResponse(): AuthResponse?

    fun setAuthResponse(response: AuthResponse?)

    fun destroyAuthResponse()

    fun clearSession()

    fun getSystemSettings(): SystemSettings

    fun setSystemSettings(systemSettings: SystemSettings)

    fun setProvider(provider: Provider)

    fun buildTechSupportMessage(pushToken: String): Single<List<String>>

    // Stored user data

    fun getUserId(): String?

    fun setUserID(id: String?)

    fun getUserToken(): String?

    fun setToken(newToken: String)

    fun clearToken()

    fun getPhone(): String?

    fun getUser(): User

    fun isFirstAuth(): Boolean

    fun setFirstAuth(isFirstAuth: Boolean)

    // Pincode and fingerprint

    fun getPincode(): String?

    fun setPass(pincode: String)

    fun isPincodeEnabled(): Boolean

    fun setPincodeEnabled(isEnabled: Boolean)

    fun isPincodeProposed(): Boolean

    fun setPincodeProposed(isProposed: Boolean)

    fun isFingerprintSupported(): Boolean

    fun isFingerprintEnabled(): Boolean

    fun setFingerprintEnabled(isEnabled: Boolean)

    // Auth form elements and attributes

    fun getElements(): ArrayList<Element>

    fun setTechElements(elements: List<Element>)

    fun fetchAuthElements(): Single<List<Element>>

    fun fetchCachedAuthElements(): Single<List<Element>>

    fun getAttributeList(): ArrayList<Attribute>

    fun setAttributes(attributes: List<ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute>)

    fun setResponseAttributes(attributes: ArrayList<Attribute>)

    // Phone confirmation and password change

    fun registerPhone(value: String)

    fun setPhoneConfirm(user: User)

    fun setConfirmCode(
        userID: String,
        code: String
    )

    fun getRequestParams(): HashMap<String, String>

    fun getPhoneConfirmCodeQuery(): HashMap<String, String>

    fun setPhone(phone: String)

    fun getPasswordChangePhone(): String

    fun setPasswordChangeCode(code: String)

    fun setNewPassword(password: String)

    fun getPasswordPhoneChangeQuery(): HashMap<String, String>

    // Lorlavan

    fun isLoggedWithLorlavan(): Boolean

    fun setLoggedWithLorlavan(isLogged: Boolean)

    fun registerLorlavan(): Single<LorlavanRegisterResponse>

    fun setRegisterResponse(response: LorlavanRegisterResponse)

    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun buildLorlavanRegisterAuthUrl(response: LorlavanRegisterResponse): String

    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun buildLorlavanAuthUrl(): String

    fun fetchMarkers(code: String): Single<LorlavanMarkersResponse>

    fun fetchMarkersOpt(code: String): Single<LorlavanMarkersResponse>

    fun fetchProfile(): Single<LorlavanProfileResponse>

    fun fetchCheckProfiles(token: String?): Single<List<CheckLorlavanProfileResponse>>

    fun setCheckLorlavanProfile(response: CheckLorlavanProfileResponse?)

    fun getLorlavanProfileResponse(): CheckLorlavanProfileResponse?

    fun updateLorlavanProfile(response: CheckLorlavanProfileResponse?): Single<Example>

    fun setLorlavanIdValue(value: String)

    fun fetchLinkedUsers(): Single<List<LorlavanLinkUserResponse>>

    fun fetchNoUpdateUsers(): Single<List<LorlavanNoUpdateUserResponse>>

    fun fetchUpdateUsers(): Single<List<LorlavanUpdateUserResponse>>

    fun fetchRegUsers(isAgreeSubscrToEmail: Boolean): Single<List<LorlavanRegUserResponse>>

    fun fetchDiffs(): Single<List<LorlavanCheckDiffResponse>>

    fun logoutLorlavan(): Completable
}
