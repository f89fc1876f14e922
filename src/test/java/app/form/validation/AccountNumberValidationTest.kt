/*
 * Checks the two validators on the account number field. An empty value and a value off the
 * 12-digit pattern must each give one DataValidationException tagged with the form type and
 * carrying the expected text. A valid number must pass both. AttributeErrorValidator completes or
 * fails and ends its messages with a newline, while RequiredAttributesValidator gives back the
 * attribute list.
 */
package app.form.validation

import app.account.validation.FormField
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** The checks of the account-addition form's number field (AccountAddPresenter runs both before LSAdd). */
class AccountNumberValidationTest {

    /**
     * A visible, required field whose pattern allows exactly twelve digits, with its own message
     * for a mismatch.
     */
    private fun number(value: String?) = Attribute(nmColumn = "NN_LS", nmAttribute = "Номер лицевого счёта",
        isPrVisible = true, isPrRequired = true, nmRegexp = "^[0-9]{12}$", nmRegexpError = "Номер лицевого счёта — 12 цифр",
        value = value)

    /**
     * Fails unless there is exactly one error and it is a DataValidationException tagged
     * ACCOUNT_ADD_FORMS; returns its message.
     */
    private fun errorOf(errors: List<Throwable>): String? =
        (errors.single() as DataValidationException).also { assertEquals(FormField.ACCOUNT_ADD_FORMS, it.type) }.message

    @Test
    fun `an empty number is refused as not filled`() {
        // An empty value gives the generic "not filled" text with the field's name, not the
        // pattern message.
        assertEquals("Поле \"Номер лицевого счёта\" не заполнено\n",
            errorOf(AttributeErrorValidator().transform(listOf(number("")) to FormField.ACCOUNT_ADD_FORMS).test().errors()))
    }

    @Test
    fun `a number off the pattern is refused with the field's own message by both checks`() {
        // Eleven digits fail the pattern, and the field's own message comes back with a trailing
        // newline.
        assertEquals("Номер лицевого счёта — 12 цифр\n",
            errorOf(AttributeErrorValidator().transform(listOf(number("25010012345")) to FormField.ACCOUNT_ADD_FORMS).test().errors()))
        // Twelve characters with letters also fail; this validator gives back the same message
        // with no newline.
        assertEquals("Номер лицевого счёта — 12 цифр",
            errorOf(RequiredAttributesValidator().transform(listOf(number("2501001234ab")) to FormField.ACCOUNT_ADD_FORMS).test().errors()))
    }

    @Test
    fun `a twelve-digit number passes both checks`() {
        // blockingAwait throws if the Completable fails, so finishing this line is the pass.
        AttributeErrorValidator().transform(listOf(number("250100111222")) to FormField.ACCOUNT_ADD_FORMS).blockingAwait()
        // The first attribute returned keeps the value as entered.
        assertEquals("250100111222",
            RequiredAttributesValidator().transform(listOf(number("250100111222")) to FormField.ACCOUNT_ADD_FORMS).blockingGet()[0].value)
    }
}
