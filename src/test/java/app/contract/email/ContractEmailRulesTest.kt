/*
 * Pins down Attribute.isEmailValid, the check ContractEmailViewModel relies on, with valid
 * addresses and with addresses broken in one way each.
 */
package app.contract.email

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** The e-mail rule that ContractEmailViewModel applies before a contract is added. */
class ContractEmailRulesTest {

    @Test
    fun `an address needs a name, an at sign and a domain with a top level of two letters or more`() {
        // A local part, one at sign, and a domain whose last label has two or more letters: the
        // only Latin case that passes.
        assertTrue(Attribute.isEmailValid("buh@mayak.example"))
        // The failing cases, in order: no top-level label, no at sign, a doubled at sign, a
        // one-letter top level, a numeric top level.
        assertFalse(Attribute.isEmailValid("petrov@example"))
        assertFalse(Attribute.isEmailValid("petrov.example.ru"))
        assertFalse(Attribute.isEmailValid("petrov@@example.ru"))
        assertFalse(Attribute.isEmailValid("petrov@example.r"))
        assertFalse(Attribute.isEmailValid("petrov@example.123"))
    }

    @Test
    fun `each part keeps to one alphabet and no doubled or edge dots`() {
        // An address written wholly in Cyrillic passes, top level included.
        assertTrue(Attribute.isEmailValid("почта@маяк.рф"))
        // Latin and Cyrillic mixed in one local part is refused, as are doubled dots and a leading
        // dot.
        assertFalse(Attribute.isEmailValid("petrovпочта@example.ru"))
        assertFalse(Attribute.isEmailValid("petrov..a@example.ru"))
        assertFalse(Attribute.isEmailValid(".petrov@example.ru"))
    }
}
