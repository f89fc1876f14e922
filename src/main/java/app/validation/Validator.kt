package app.validation

import app.account.validation.FormField

import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

/**
 * Each require method returns the checked text or throws DataValidationException.
 */
interface Validator {

    fun requirePassword(field: CharSequence?, errorMessage: String): String

    /**
     * The regex is matched anywhere in the text unless the pattern itself is anchored.
     */
    fun requireRegex(field: CharSequence?, errorMessage: String, regex: String): String

    fun requireEmail(field: CharSequence?, errorMessage: String): String

    /**
     * Валидация поля
     *
     * @param errorMessage сообщение ошибки
     * @param rule правило валидации
     * @param field строка для валидации
     *
     * @return значение поля, при trim без пробелов по краям
     */
    fun validate(rule: ValidationRule<CharSequence?>, field: CharSequence?, trim: Boolean, errorMessage: String, errorType: FormField): String

    /**
     * Returns nothing and throws when the pair fails the rule.
     */
    @Throws(DataValidationException::class)
    fun checkMatch(rule: ValidationRule<Pair<String, String>>, pass1: String, pass2: String, errorMessage: String, errorType: FormField)
}
