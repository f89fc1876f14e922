/*
 * Checks ValidatorImpl's field checks. Each one returns the cleaned value or throws a
 * DataValidationException whose type names the form field to mark and whose message is the text
 * passed in.
 */
package app.validation

import app.account.validation.FormField
import app.validation.rule.PairEqualRule
import app.validation.rule.PairNotEqualRule
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class ValidatorImplTest {

    private val validator = ValidatorImpl()

    /**
     * Runs block and returns the DataValidationException it throws. fail throws AssertionError
     * itself, and the throw after it only satisfies the return type, because fail is declared
     * void.
     */
    private fun failureOf(block: () -> Unit): DataValidationException {
        try {
            block()
        } catch (e: DataValidationException) {
            return e
        }
        fail("DataValidationException expected")
        throw AssertionError()
    }

    @Test
    fun `required fields are trimmed and blank ones fail on their own field`() {
        // Surrounding spaces are trimmed from the returned value, and a blank e-mail is reported
        // on the LOGIN field.
        assertEquals("user", validator.requireEmail("  user ", "e-mail"))
        assertEquals(FormField.LOGIN, failureOf { validator.requireEmail(" ", "e-mail") }.type)
        // A null password fails on PASSWORD, with the given text as the message.
        val password = failureOf { validator.requirePassword(null, "пароль") }
        assertEquals(FormField.PASSWORD, password.type)
        assertEquals("пароль", password.message)
    }

    @Test
    fun `regex is searched in the text and its failure names the regex field`() {
        // The pattern is searched for, not matched in full, so the two digits inside ab12 are
        // enough and the trimmed text is returned.
        assertEquals("ab12", validator.requireRegex("ab12 ", "bad", "[0-9]{2}"))
        assertEquals(FormField.PASSWORD_REGEX, failureOf { validator.requireRegex("abcd", "bad", "[0-9]{2}") }.type)
    }

    @Test
    fun `pair rules decide whether the two values must match`() {
        // PairEqualRule passes equal values and rejects different ones, and PairNotEqualRule
        // rejects equal ones. The failing field type comes from the caller.
        validator.checkMatch(PairEqualRule(), "a", "a", "differ", FormField.CONFIRM_PASSWORD)
        assertEquals(FormField.CONFIRM_PASSWORD, failureOf { validator.checkMatch(PairEqualRule(), "a", "b", "differ", FormField.CONFIRM_PASSWORD) }.type)
        assertEquals(FormField.OLD_PASSWORD, failureOf { validator.checkMatch(PairNotEqualRule(), "a", "a", "same", FormField.OLD_PASSWORD) }.type)
    }
}
