/*
 * Declares the data operations behind email and phone verification: SMS requests and resends as
 * Completables, code submissions that return VerificationSendResult, and synchronous storage of a
 * changed and an existing phone number. The presenter adds timers, validation and threading around
 * these calls.
 */
package app.verification

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

interface VerificationRepository {
    fun getNeedPhoneConfirm(): Single<NeedPhoneConfirm>
    /**
     * The presenter passes only codes that have already gone through its length validation.
     */
    fun sendPhoneChangeCode(code: String): Single<VerificationSendResult>
    fun requestCodeOnSms(): Completable
    fun resetEmail(email: String): Single<Datum>
    fun sendSmsPhoneChange(): Completable
    fun sendSmsPaswChange(): Completable
    fun phonePasswordChange(code: String): Single<VerificationSendResult>
    fun resendChangedPhoneConfirm(): Completable
    fun resendExitingPhoneConfirm(): Completable
    fun finishPhoneChange(): Completable
    fun resetPhoneConfirm(): Completable
    fun phoneConfirmCodeSend(code: String): Single<VerificationSendResult>
    /**
     * Called synchronously inside fromCallable, so it runs on whichever thread subscribes.
     */
    fun getChangedPhone(): String
    fun getExitingPhone(): String
    fun saveExitingPhone(exitingPhone: String)
    fun saveChangedPhone(changedPhone: String)
    fun postConfirmPhone(): Completable
}
