/*
 * Checks PassportValidator's field rules, which are strict for a Russian passport and loose
 * otherwise.
 */
package app.passport.form

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The passport form's rules: a Russian passport has a four-digit series and a six-digit number, others are free text. */
class PassportValidatorTest {

    @Test
    fun `a Russian series and number are digits of fixed length`() {
        // isRussia accepts the upper-case country name.
        assertTrue(PassportValidator.isRussia("РОССИЯ"))
        // A Russian series passes only as exactly four digits, so two digits or a letter among the
        // digits fail.
        assertTrue(PassportValidator.isValidPassportSession("0512", isRussian = true))
        assertFalse(PassportValidator.isValidPassportSession("05", isRussian = true))
        assertFalse(PassportValidator.isValidPassportSession("05a2", isRussian = true))
        assertTrue(PassportValidator.isValidPassportNumber("123456", isRussian = true))
        assertFalse(PassportValidator.isValidPassportNumber("12345", isRussian = true))
        // The department code needs its dash: six bare digits fail, while three digits, a dash and
        // three digits pass.
        assertFalse(PassportValidator.isValidDepartmentCode("250001", isRussian = true))
        assertTrue(PassportValidator.isValidDepartmentCode("250-001", isRussian = true))
    }

    @Test
    fun `a Russian passport refuses Latin letters, another takes them but no edge spaces`() {
        // Latin letters are refused in a Russian issuing authority but allowed for another
        // country, where the series may also be letters.
        assertFalse(PassportValidator.isValidIssuingAuthority("UMVD", isRussian = true))
        assertTrue(PassportValidator.isValidIssuingAuthority("UMVD", isRussian = false))
        assertTrue(PassportValidator.isValidPassportSession("MP", isRussian = false))
        // Free text still fails when it has a leading space.
        assertFalse(PassportValidator.isValidPassportNumber(" 1234567", isRussian = false))
        // The citizenship must be one of the names in the given list.
        assertFalse(PassportValidator.isAvailableCitizenship("ГЕРМАНИЯ", listOf("РОССИЯ", "БЕЛАРУСЬ")))
    }
}
