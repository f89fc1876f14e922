/*
 * Declares the phone verification operations a screen drives: requesting and resending SMS codes,
 * submitting entered codes for several flows, saving phone numbers and following a resend
 * countdown. Operations that return VerificationInfo give the phone to show and the number of code
 * digits expected.
 */
package app.verification

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

interface PhoneVerificationContract {
    fun resetPhoneConfirm(): Completable

    /**
     * The code may be null or untrimmed; in the presenter shown, it is trimmed and length-checked
     * before any repository call.
     */
    fun changePasswordByPhoneCode(code: CharSequence?): Single<VerificationSendResult>

    fun requestCodeOnSms(): Single<VerificationInfo>

    fun sendPhoneConfirmCode(code: CharSequence?): Single<VerificationSendResult>

    fun getNeedPhoneConfirm(): Single<NeedPhoneConfirm>

    fun sendPasswordChangeSms(): Single<VerificationInfo>

    fun requestPasswordChangeSms(): Single<VerificationInfo>

    fun confirmChangedVerificationPhone(): Single<VerificationInfo>

    fun confirmExitingVerificationPhone(): Single<VerificationInfo>

    fun getInfoAndStartTimer(): Single<VerificationInfo>

    /**
     * Emits whether the resend countdown is running; observeTimeLeft gives the remaining time as
     * display text.
     */
    fun observeTimerActive(): Observable<Boolean>

    fun observeTimeLeft(): Observable<String>

    /**
     * Digit count of a phone code, used both to validate input and as the pin view count.
     */
    val phoneCodeLength: Int

    fun stopTimer(): Completable

    fun resendChangedPhoneConfirm(): Single<VerificationInfo>

    fun resendExitingPhoneConfirm2(): Single<VerificationInfo>

    fun confirmPhone(): Completable

    fun saveChangedPhone(changedPhone: String)

    fun saveExitingPhone(exitingPhone: String)

    fun sendPhoneChangeCode(code: CharSequence?): Single<VerificationSendResult>

    fun requestPhoneChangeSms(): Single<VerificationInfo>

    fun finishPhoneChange(): Completable

    fun resendProfileConfirmPhone(): Single<VerificationInfo>
}
