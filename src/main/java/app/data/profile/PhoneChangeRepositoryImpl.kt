/*
 * Runs the phone-number and password verification flows against the verification service, with
 * some steps going through the auth API object. The existing and changed phone numbers are plain
 * strings held in this instance and are empty by default. Later requests read them, so they must
 * be saved before the calls that send them. Several calls first write a value into the auth API
 * object and then read a query built from it, so those writes run inside defer or fromCallable at
 * subscription time. Replies become a VerificationSendResult, a Datum or a NeedPhoneConfirm, with
 * defaults when the reply holds no data.
 */
package app.data.profile

import app.api.AuthApi2
import app.storage.AppPreferences
import app.core.ui.onlyNumbers
import app.di.module.Countable
import app.catalog.mapper.toNeedPhoneConfirm
import app.di.Labeled
import app.di.Logger
import app.verification.VerificationRepository
import app.verification.VerificationResources
import app.verification.VerificationSendResult
import app.account.validation.validateResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.valledex.lkkcomu.data.api.model.request.phone_confirm.PhoneConfirmExitingRequest
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.VerificationService
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.utils.QueryMapper

/**
 * Репозиторий обработки изменения номера телефона + подтверждение по Сms.
 */
class PhoneChangeRepositoryImpl(
    private val repo: AuthApi2,
    private val verificationService: VerificationService,
    private val sessionProvider: Labeled,
    private val appPrefsManager: AppPreferences,
    private val resources: VerificationResources,
    private val apiVersionProvider: Countable
) : VerificationRepository {

    /**
     * Set through saveExitingPhone and sent by requestExitingPhoneCode; until then it is empty.
     */
    private var exitingPhone = ""
    /**
     * Set through saveChangedPhone; sendSmsPhoneChangeConfirm sends only its digits.
     */
    private var changedPhone = ""
    fun setChangedPhone(phone: String) {
        changedPhone = phone
    }

    override fun getChangedPhone(): String {
        return changedPhone
    }

    override fun saveChangedPhone(changedPhone: String) {
        this.setChangedPhone(changedPhone)
    }

    fun setExitingPhone(phone: String) {
        exitingPhone = phone
    }

    override fun getExitingPhone(): String {
        return exitingPhone
    }

    override fun saveExitingPhone(exitingPhone: String) {
        this.setExitingPhone(exitingPhone)
    }

    /**
     * Fetched from sessionProvider on every access rather than cached.
     */
    private val session: String
        get() = sessionProvider.label()

    private fun mapToVerificationResult(example: Example): VerificationSendResult {
        // Only the first datum's nmResult is used; a missing data field is logged and yields a
        // result holding an empty string.
        val result = if (example.data != null) {
            example.data!![0].nmResult
        } else {
            Logger.debug("Datum does not exist in example response: $example")
            null
        }
        return VerificationSendResult(result ?: "")
    }

    override fun requestCodeOnSms(): Completable = Single.defer {
        // setPhoneConfirm runs on subscription and before requestParams is read, so the request
        // reflects the current user.
        repo.setPhoneConfirm(repo.user)
        verificationService.requestCodeOnSms(repo.requestParams, apiVersionProvider.count())
    }.validateResponse().ignoreElement()

    /**
     * Built anew on each access, so it sends the changed phone saved last; reset and resend of the
     * changed-phone confirmation both send this same request.
     */
    private val sendSmsPhoneChangeConfirm: Completable
        get() = verificationService
        .sendSmsPhoneChange(session, getChangedPhone().onlyNumbers())
        .validateResponse().ignoreElement()

    /**
     * setConfirmCode must run before the confirm code query is read. The user id falls back to the stored one,
     * then to an empty string.
     */
    override fun phoneConfirmCodeSend(code: String): Single<VerificationSendResult> = Single.fromCallable {
        val userId = repo.user.id ?: appPrefsManager.userId ?: ""
        repo.setConfirmCode(userId, code)
        repo.phoneConfirmCodeQuery
    }.flatMap {
        verificationService
            .phoneConfirmCodeSend(it, apiVersionProvider.count())

    }.validateResponse().map {
        mapToVerificationResult(it)
    }

    /**
     * Used after re-login: the first datum becomes the stored auth response, and its newToken
     * becomes the current token.
     */
    private fun createUpdateAuthAction() = Consumer<Example> {
        repo.setAuthResponse(repo.convertFromDatum(it.data!![0]))
        // A missing newToken leaves the token as an empty string.
        repo.authResponse?.let { response ->
            repo.setToken(response.newToken ?: "")
        }
    }

    override fun postConfirmPhone(): Completable {
        return Single.defer {
            // Login data is set inside defer so the headers passed to loginByQuery are read after
            // it, built from the user's current phone and password.
            repo.setLoginData(repo.user.phoneNumber, repo.user.password)
            return@defer repo.loginByQuery(repo.headers)
        }.doOnSuccess((createUpdateAuthAction()))
            .ignoreElement()
    }

    override fun resetPhoneConfirm(): Completable {
        return sendSmsPhoneChangeConfirm
    }

    override fun resendChangedPhoneConfirm(): Completable {
       return sendSmsPhoneChangeConfirm
    }

    private fun requestExitingPhoneCode(): Completable {
        // A null userId becomes an empty process number; the request pairs it with the saved
        // existing phone and is flattened into a query map.
        val processNumber = repo.userId ?: ""
        val pcr = PhoneConfirmExitingRequest(processNumber, getExitingPhone())
        return verificationService
            .requestCodeOnSms(
                QueryMapper(pcr).toHashMap(),
                apiVersionProvider.count()
            ).validateResponse().ignoreElement()
    }

    override fun resendExitingPhoneConfirm(): Completable {
        return requestExitingPhoneCode()
    }

    override fun finishPhoneChange(): Completable {
        // Finishing the change sends the same existing-phone code request as a resend.
        return resendExitingPhoneConfirm()
    }

    override fun sendSmsPaswChange(): Completable {
         return verificationService
            .sendSmsPaswChange( repo.passwordChangePhone, apiVersionProvider.count())
        .validateResponse().ignoreElement()
    }

    override fun phonePasswordChange(code: String): Single<VerificationSendResult> {
        return Single.fromCallable {
            // The code goes in through setPasswordChangeCode and must be set before the query is read.
            repo.setPasswordChangeCode(code)
            repo.passwordPhoneChangeQuery
        }
            .flatMap {
                verificationService.phonePasswordChange(it, apiVersionProvider.count())
            }.validateResponse().map {
                mapToVerificationResult(it)
            }
    }

    override fun resetEmail(email: String): Single<Datum> {
        return verificationService
            .passwordChangeOnEmail(email, apiVersionProvider.count())
        .compose(BaseResponse.fetchResult()).map {
            // An empty result becomes an empty Datum instead of an error.
            it.firstOrNull() ?: Datum()
        }
    }

    /**
     * The result carries a hint from resources, not anything taken from the reply.
     */
    override fun sendPhoneChangeCode(code: String): Single<VerificationSendResult> {
        return verificationService
            .sendPhoneChangeCode(session,  code)
        .validateResponse().map { VerificationSendResult(resources.getVerificationHint()) }
    }

    override fun getNeedPhoneConfirm(): Single<NeedPhoneConfirm> {
        return verificationService
            .getNeedPhoneConfirm(sessionProvider.label())
            .compose(BaseResponse.fetchResult()).map {
                // An empty reply is read as no confirmation needed.
                it.firstOrNull()?.toNeedPhoneConfirm() ?: NeedPhoneConfirm(false)
            }
    }

    /**
     * Unlike sendSmsPhoneChangeConfirm, this sends the digits of repo.phone, with null treated as
     * empty.
     */
    override fun sendSmsPhoneChange(): Completable {
        return verificationService
            .sendSmsPhoneChange(session, repo.phone.orEmpty().onlyNumbers())
        .validateResponse().ignoreElement()
    }

}
