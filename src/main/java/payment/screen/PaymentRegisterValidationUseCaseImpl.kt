/*
 * Checks payment registration input and reports the first failure as a DataValidationException
 * carrying a message and the offending form field. transform defers the checks until subscription
 * on the IO scheduler, and validateParams runs the public predicates in a fixed order, each
 * testing one condition. A null email or phone means that contact was not chosen.
 */
package payment.screen

import app.account.validation.FormField
import app.account.validation.FormField.PAYMENT_EMAIL
import app.account.validation.FormField.PAYMENT_PHONE
import app.account.validation.FormField.PAYMENT_SUM
import app.resources.ErrorLabels
import app.validation.rule.EmailRule
import app.validation.rule.PhoneRule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class PaymentRegisterValidationUseCaseImpl(
    private val paymentResources: ErrorLabels,
    private val phoneValidationRule: PhoneRule,
    private val emailValidationRule: EmailRule
) : PaymentRegisterValidationUseCase {

    /**
     * Deferred so validation runs at subscription time on the IO scheduler rather than when
     * transform is called.
     */
    override fun transform(params: PaymentRegisterParams): Completable {
        return Completable.defer { validateParams(params) }
            .subscribeOn(Schedulers.io())
    }

    private fun validateParams(params: PaymentRegisterParams): Completable {
        val email = params.email
        val phone = params.phone
        // Order matters here. The blank checks come before the format checks, so an empty chosen
        // phone reports emptyLabel without reaching PhoneRule, and the sum is checked only after
        // both contacts pass.
        return when {
            isPhoneChosenAndBlank(phone, email) -> getCompletableError(paymentResources.emptyLabel, PAYMENT_PHONE)
            isEmailChosenAndBlank(phone, email) -> getCompletableError(paymentResources.requiredLabel, PAYMENT_EMAIL)
            isPhoneChosenAndNotValid(phone) -> getCompletableError(paymentResources.emptyLabel, PAYMENT_PHONE)
            isEmailChosenAndNotValid(email) -> getCompletableError(paymentResources.requiredLabel, PAYMENT_EMAIL)
            isPaySumNotValid(params.smTotal) -> getCompletableError(paymentResources.invalidLabel, PAYMENT_SUM)
            else -> Completable.complete()
        }
    }

    fun isEmailChosenAndBlank(phone: CharSequence?, email: CharSequence?): Boolean =
        phone == null && email != null && email.isBlank()

    fun isPhoneChosenAndBlank(phone: CharSequence?, email: CharSequence?): Boolean =
        email == null && phone != null && phone.isBlank()

    /**
     * Empty text skips the email rule, which leaves emptiness to the blank checks above.
     */
    fun isEmailChosenAndNotValid(email: CharSequence?): Boolean =
        email != null && email.isNotEmpty() && emailValidationRule.isInvalid(email)

    fun isPhoneChosenAndNotValid(phone: CharSequence?): Boolean =
        phone != null && phone.isNotEmpty() && phoneValidationRule.isInvalid(phone)

    /**
     * A blank sum passes. Otherwise, text that cannot be parsed counts as 0.0 and fails: "abc" and
     * "0" are invalid, "-5" is invalid, and "10.5" is valid.
     */
    fun isPaySumNotValid(paySum: String): Boolean =
        paySum.isNotBlank() && (paySum.toDoubleOrNull() ?: 0.0) <= 0.0

    fun getCompletableError(errorMessage: String, errorType: FormField): Completable {
        return Completable.error(DataValidationException(errorMessage, errorType))
    }
}
