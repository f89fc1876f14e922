/*
 * Validates single fields by running a ValidationRule on the input. On failure it throws
 * DataValidationException with the given message and FormField, and on success it returns the
 * text, trimmed if asked. Each require method fixes the rule and field tag and always trims, and
 * checkMatch applies a pair rule to two strings.
 */
package app.validation

import app.account.validation.FormField
import app.validation.rule.NotBlankRule
import app.validation.rule.RegexRule

import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class ValidatorImpl : Validator {

    override fun requireEmail(field: CharSequence?, errorMessage: String): String {
        // Checks only that the field is not blank, not the address syntax.
        return validate(NotBlankRule(), field, true, errorMessage, FormField.LOGIN)
    }

    @Throws(DataValidationException::class)
    override fun checkMatch(rule: ValidationRule<Pair<String, String>>, pass1: String, pass2: String, errorMessage: String, errorType: FormField) {
        if (rule.isInvalid(pass1 to pass2)) {
            throw DataValidationException(errorMessage, errorType)
        }
    }

    override fun requireRegex(field: CharSequence?, errorMessage: String, regex: String): String {
        return validate(RegexRule(regex), field, true, errorMessage, FormField.PASSWORD_REGEX)
    }

    override fun requirePassword(field: CharSequence?, errorMessage: String): String {
        return validate(NotBlankRule(), field, true, errorMessage, FormField.PASSWORD)
    }

    override fun validate(rule: ValidationRule<CharSequence?>, field: CharSequence?, trim: Boolean, errorMessage: String, errorType: FormField): String {
        if (rule.isInvalid(field)) {
            throw DataValidationException(errorMessage, errorType)
        }
        // For example, "  abc " returns "abc" when trim is true and is returned unchanged
        // otherwise.
        val fieldValue = if (trim) field!!.toString().trim() else field!!.toString()
        return fieldValue
    }
}
