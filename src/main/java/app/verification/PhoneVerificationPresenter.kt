/*
 * Coordinates phone verification flows by combining repository calls with a shared resend
 * countdown and code validation, with work subscribed on the RxJava io scheduler. Each SMS request
 * is a Completable wrapped by startTimerIfSuccess, so the countdown restarts only after the
 * request completes; then a VerificationInfo holding a phone number and the code length is built
 * for the view. Each code submission first passes through validateCode, which trims and
 * length-checks the input, and the matching repository call receives only what validation returns.
 * The timer is state shared by every flow: requests stop and restart it, while confirmPhone and
 * stopTimer stop it.
 */
package app.verification

import app.account.validation.DataValidationExceptionType
import app.api.AuthApi2
import app.data.api.service.ProfileApi
import app.resend.ResendTimer
import app.validation.Validator
import app.validation.rule.LengthRule as LengthValidationRule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

class PhoneVerificationPresenter(
    private val timer: ResendTimer,
    private val resources: VerificationResources,
    private val authorizationRepo: AuthApi2,
    private val verificationRepo: VerificationRepository,
    private val profileRepo: ProfileApi,
    private val validation: Validator
) : PhoneVerificationContract {

    /**
     * Timer handling wraps the request itself; the phone info is read lazily only after the
     * request completes, so a failed request never builds it.
     */
    override fun requestCodeOnSms(): Single<VerificationInfo> = verificationRepo
        .requestCodeOnSms()
        .startTimerIfSuccess()
        .subscribeOn(Schedulers.io())
        .andThen(Single.fromCallable { verificationResult })

    /**
     * Read from system settings on every access.
     */
    override val phoneCodeLength: Int
        get() = authorizationRepo.getSystemSettings().phoneCodeLength

    /**
     * A validation error fails the Single before any repository call; otherwise the validated
     * string is sent for the password change.
     */
    override fun changePasswordByPhoneCode(code: CharSequence?): Single<VerificationSendResult> =
        validateCode(code)
            .subscribeOn(Schedulers.io())
            .flatMap { verificationRepo.phonePasswordChange(it) }

    /**
     * Runs the same chain as sendPasswordChangeSms, so each call stops the countdown and restarts
     * it once the SMS request completes.
     */
    override fun requestPasswordChangeSms(): Single<VerificationInfo> = sendPasswordChangeSms()

    /**
     * No request is made here; fromCallable defers building the info to subscription, and the
     * timer starts only if building it does not throw.
     */
    override fun confirmChangedVerificationPhone(): Single<VerificationInfo> = Single.fromCallable {
        confirmationChangePhoneResult.also {
            timer.start()
        }
    }

    /**
     * Same as the changed-phone variant, but shows the repository's existing phone instead.
     */
    override fun confirmExitingVerificationPhone(): Single<VerificationInfo> = Single.fromCallable {
        confirmationExitingPhoneResult.also {
            timer.start()
        }
    }

    private val confirmationChangePhoneResult
        get() = VerificationInfo(
            phone = verificationRepo.getChangedPhone(),
            pinViewCount = authorizationRepo.getSystemSettings().phoneCodeLength
        )

    private val confirmationExitingPhoneResult
        get() = VerificationInfo(
            phone = verificationRepo.getExitingPhone(),
            pinViewCount = authorizationRepo.getSystemSettings().phoneCodeLength
        )

    /**
     * The countdown stops only when confirmation completes; after an error it keeps its current
     * state.
     */
    override fun confirmPhone() = verificationRepo
        .postConfirmPhone()
        .subscribeOn(Schedulers.io())
        .doOnComplete(timer::stop)

    /**
     * Deferred: the timer stops when the Completable is subscribed, not when this method is
     * called.
     */
    override fun stopTimer() = Completable.fromRunnable(timer::stop)

    override fun observeTimerActive() = timer.observeAvailable()

    /**
     * Each remaining-time Long from the timer is turned into display text by the resources
     * formatter.
     */
    override fun observeTimeLeft() = timer.observeTimer().map {
        resources.formatVerificationTimeSpend(it)
    }

    /**
     * The info shown afterwards is the user's phone or the saved phone, not the changed phone
     * stored in the repository.
     */
    private fun sendPhoneChangeSms() = verificationRepo
        .sendSmsPhoneChange()
        .subscribeOn(Schedulers.io())
        .startTimerIfSuccess()
        .andThen(getVerificationInfo())

    override fun requestPhoneChangeSms() = sendPhoneChangeSms()

    /**
     * Starts the countdown without any repository request, reading the user, phone and settings on
     * the io scheduler.
     */
    override fun getInfoAndStartTimer(): Single<VerificationInfo> = Single
        .fromCallable { verificationResult.also { timer.start() } }
        .subscribeOn(Schedulers.io())

    override fun sendPhoneChangeCode(code: CharSequence?): Single<VerificationSendResult> =
        validateCode(code)
            .subscribeOn(Schedulers.io())
            .flatMap { verificationRepo.sendPhoneChangeCode(it) }

    override fun saveChangedPhone(changedPhone: String) =
        verificationRepo.saveChangedPhone(changedPhone)

    override fun sendPhoneConfirmCode(code: CharSequence?): Single<VerificationSendResult> =
        validateCode(code)
            .subscribeOn(Schedulers.io())
            .flatMap { verificationRepo.phoneConfirmCodeSend(it) }

    override fun saveExitingPhone(exitingPhone: String) =
        verificationRepo.saveExitingPhone(exitingPhone)

    override fun finishPhoneChange() = verificationRepo.finishPhoneChange()

    /**
     * After the resend completes the timer is started by startTimerIfSuccess and then again by
     * confirmExitingVerificationPhone, so it receives two start calls.
     */
    override fun resendExitingPhoneConfirm2(): Single<VerificationInfo> = verificationRepo
        .resendExitingPhoneConfirm()
        .subscribeOn(Schedulers.io())
        .startTimerIfSuccess()
        .andThen(confirmExitingVerificationPhone())


    override fun resendChangedPhoneConfirm() = verificationRepo
        .resendChangedPhoneConfirm()
        .subscribeOn(Schedulers.io())
        .startTimerIfSuccess()
        .andThen(confirmChangedVerificationPhone())

    /**
     * Goes through the profile API's resetSubscriptions call; on completion the countdown starts
     * and the user's phone is reported.
     */
    override fun resendProfileConfirmPhone(): Single<VerificationInfo> = profileRepo
        .resetSubscriptions()
        .startTimerIfSuccess()
        .subscribeOn(Schedulers.io())
        .andThen(Single.fromCallable { verificationResult })

    override fun sendPasswordChangeSms(): Single<VerificationInfo> = verificationRepo
        .sendSmsPaswChange()
        .subscribeOn(Schedulers.io())
        .startTimerIfSuccess()
        .andThen(getVerificationInfo())

    override fun getNeedPhoneConfirm() = verificationRepo.getNeedPhoneConfirm()

    override fun resetPhoneConfirm() = verificationRepo.resetPhoneConfirm()

    /**
     * Deferred so the user, phone and settings are read only after the preceding request
     * completes.
     */
    private fun getVerificationInfo(): Single<VerificationInfo> =
        Single.fromCallable { verificationResult }

    /**
     * Falls back to the saved phone when the user has no phone number, and to an empty string when
     * both are null.
     */
    private val verificationResult: VerificationInfo
        get() {
            // The elvis operator binds after the call chain, so orEmpty applies only to getPhone:
            // a non-null user phone is used exactly as it is.
            return VerificationInfo(
                phone = authorizationRepo.getUser().phoneNumber ?: authorizationRepo.getPhone()
                    .orEmpty(),
                pinViewCount = authorizationRepo.getSystemSettings().phoneCodeLength
            )
        }

    /**
     * Stopping on subscribe ends a countdown left from an earlier send; starting only on
     * completion and stopping on error leaves no countdown running after a failed send.
     */
    private fun Completable.startTimerIfSuccess(): Completable = this
        .doOnSubscribe { timer.stop() }
        .doOnComplete { timer.start() }
        .doOnError { timer.stop() }

    /**
     * Any exception from the validator fails the returned Single, so callers chained with flatMap
     * never reach the repository for an invalid code.
     */
    private fun validateCode(code: CharSequence?): Single<String> = Single
        .fromCallable {
            // Read once so the length rule and the error message use the same value, e.g. 4 for
            // both.
            val length = phoneCodeLength

            validation.validate(
                LengthValidationRule(length),
                code?.trim(),
                true,
                resources.getInvalidCodeMessage(length),
                DataValidationExceptionType.VERIFICATION_CODE
            )
        }.subscribeOn(Schedulers.io())
}
