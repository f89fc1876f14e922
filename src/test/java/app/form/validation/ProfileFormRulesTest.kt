/*
 * Checks AttributeErrorValidator in the PROFILE_FORMS_REQUIRED mode. An empty required attribute
 * yields a message naming that attribute, and a fully filled form yields no error.
 */
package app.form.validation

import app.account.validation.FormField
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** The personal data form's required-field rule, as the profile saves it. */
class ProfileFormRulesTest {

    /**
     * Builds a visible attribute of the name domain. Between cases only the column, the display
     * name, the value and the required flag change.
     */
    private fun attr(column: String, name: String, value: String?, required: Boolean) = Attribute(nmColumn = column,
        nmAttribute = name, value = value, isPrRequired = required, isPrVisible = true, nmDomain = Attribute.FIO_DOMAIN)

    /**
     * Pairs the attributes with the form mode, runs the validator synchronously and returns its
     * message, or null when it yields no error.
     */
    private fun errorOf(vararg attrs: Attribute): String? =
        AttributeErrorValidator().transform(attrs.toList() to FormField.PROFILE_FORMS_REQUIRED).blockingGet()?.message

    @Test
    fun `an empty required field is refused by its name and a filled form passes`() {
        assertEquals("Поле \"Фамилия\" не заполнено\n", errorOf(attr("NM_LAST", "Фамилия", "", true), attr("NM_FIRST", "Имя", "Анна", true)))
        assertEquals(null, errorOf(attr("NM_LAST", "Фамилия", "Петрова", true), attr("NM_FIRST", "Имя", "Анна", true)))
        // An empty optional field before it does not end the check.
        assertEquals("Поле \"Фамилия\" не заполнено\n", errorOf(attr("NM_MIDDLE", "Отчество", "", false), attr("NM_LAST", "Фамилия", "", true)))
    }

}
