/*
 * Checks PaymentRegisterValidationUseCaseImpl, which yields the first DataValidationException for
 * the amount and contact fields, or null when every check passes.
 */
package payment.screen

import app.account.validation.FormField
import app.resources.ErrorLabels
import app.validation.rule.EmailRule
import app.validation.rule.PhoneRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

/** The amount and contact checks that run before a card payment is registered. */
class PaymentRegisterValidationTest {
    /**
     * Each label is distinct, so an assertion can show which one the check chose.
     */
    private val validation = PaymentRegisterValidationUseCaseImpl(object : ErrorLabels {
        override val requiredLabel = "required"
        override val invalidLabel = "invalid"
        override val emptyLabel = "empty"
        override val unknownLabel = "unknown"
        override val tooLongLabel = "long"
    }, PhoneRule(), EmailRule())

    /**
     * Runs the check synchronously with no phone. A null result means the input passed.
     */
    private fun check(sum: String, email: String?) =
        validation.transform(PaymentRegisterParams(sum, email, null)).blockingGet() as DataValidationException?

    @Test
    fun zeroNegativeOrUnreadableAmountIsRefused() {
        // Zero, a negative amount and a word that is not a number all fail on PAYMENT_SUM with the
        // invalid label.
        listOf("0.0", "-5", "сто").forEach { sum ->
            val error = check(sum, "ivanova@example.ru")
            assertEquals(sum, FormField.PAYMENT_SUM, error?.type)
            assertEquals("invalid", error?.message)
        }
    }

    @Test
    fun positiveAmountWithEmailPasses() {
        assertNull(check("500.0", "ivanova@example.ru"))
    }

    @Test
    fun missingOrMalformedEmailIsReportedBeforeTheAmount() {
        // With a blank e-mail the zero amount is never reported, because the e-mail is checked
        // first. An address without an at sign also fails.
        assertEquals(FormField.PAYMENT_EMAIL, check("0.0", " ")?.type)
        assertEquals(FormField.PAYMENT_EMAIL, check("500.0", "ivanova.example.ru")?.type)
    }
}
