/*
 * Checks the single-value rules behind the forms: the phone and e-mail patterns, a minimum length
 * and a regex search.
 */
package app.validation.rule

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidationRulesTest {

    @Test
    fun `phone must be a mobile number of eleven digits starting with 79`() {
        // Eleven digits starting with 79 pass, while a leading 8, only seven digits, or letters
        // all fail.
        assertTrue(PhoneRule().matches("79991234567"))
        assertFalse(PhoneRule().matches("89991234567"))
        assertFalse(PhoneRule().matches("7999123"))
        assertFalse(PhoneRule().matches("7999abc4567"))
    }

    @Test
    fun `email needs text on both sides of the at sign`() {
        assertTrue(EmailRule().matches("user@example.ru"))
        // An address with nothing before the at sign fails, and null never matches.
        assertFalse(EmailRule().matches("@example.ru"))
        assertFalse(EmailRule().matches(null))
    }

    @Test
    fun `length and regex rules report the failing value as invalid`() {
        assertTrue(LengthRule(4).isInvalid("123"))
        assertFalse(LengthRule(4).isInvalid("1234"))
        // Null is invalid even with a minimum length of zero.
        assertTrue(LengthRule(0).isInvalid(null))
        // The regex is found anywhere in the text, so the single digit in ab1 passes. Null is
        // invalid.
        assertFalse(RegexRule("[0-9]+").isInvalid("ab1"))
        assertTrue(RegexRule("[0-9]+").isInvalid(null))
    }
}
