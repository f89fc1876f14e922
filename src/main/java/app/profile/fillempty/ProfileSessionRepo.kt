/*
 * Declares the session-level profile operations: a step counter, phone entry with SMS code
 * sending, resending and verification, notice display state, registration checks and confirmation,
 * login, profile reload, and closing or clearing the session. The plain Boolean and Int members
 * answer at once. Members that return Completable or Single hand back RxJava streams that callers
 * must subscribe to.
 */
package app.profile.fillempty

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface ProfileSessionRepo {
    fun getStep(): Int
    fun setStep(step: Int)
    fun getRequiredElements(): Single<List<Element>>
    fun sendPhoneForm(): Completable

    fun getAvailableChannels(): Single<List<String>>

    fun loadExample(exampleId: String): Single<Example>

    fun setPhoneChanged(value: Boolean)
    fun closeSession(): Completable

    fun isFirstLaunch(): Boolean
    fun setNoticeShown(value: Boolean)
    fun getNoticeMessage(): Single<String>
    fun dismissNotice(): Completable

    fun hasSavedPhone(): Boolean
    fun isPhoneValid(): Boolean
    fun sendPhoneCode(phone: String): Completable
    fun resendSms(): Completable
    /**
     * Both the code and its type are passed as CharSequence, not String.
     */
    fun verifyCode(code: CharSequence, type: CharSequence): Completable
    fun getEmptyElements(): Single<List<Element>>

    /**
     * The new phone comes first and the current phone second; swapping the two arguments still
     * compiles.
     */
    fun submitChange(newPhone: CharSequence, phone: CharSequence): Completable

    fun isRegistrationComplete(): Boolean

    fun login(password: CharSequence, password2: CharSequence): Single<AuthResponse>

    fun release(): Completable

    fun reloadProfile(): Completable

    fun hasPendingSms(): Boolean

    fun getUserPhone(): Single<String>

    fun setNotificationsEnabled(enabled: Boolean): Completable

    /**
     * Yields one Boolean as a Single, not an ongoing stream.
     */
    fun observeNoticeState(): Single<Boolean>

    fun refreshRegistration(): Completable
    fun confirmRegistration(): Completable
    fun isPhoneConfirmed(): Boolean

    fun clearSession()

    fun lorlavanNoUpdateUser(): Completable
    fun lorlavanCheckDiff(): Completable
    fun getLorlavanRegistrationUrl(): Single<String>
    fun getLorlavanProfileBindUrl(): Single<String>
    fun getAuthElements(): Single<List<Element>>
    fun fetchAuthElementsFromCashOrServer(): Single<List<Element>>
}
