/*
 * Holds shared validation constants in a singleton: regexes, an HTML list tag handler, numeric
 * limits and alphabets.
 */
package app.di.module

import app.core.util.HtmlListTagHandler
import java.util.regex.Pattern

object Validation {
    @JvmStatic
    val phonePattern = "^[7]{1}[9]{1}[0-9]{9}\$".toRegex()
    val phoneCharsPattern: Pattern = Pattern.compile("[\\+]?[0-9.()-]+")
    @JvmStatic
    val emailPattern = "(?!.*([\\.])\\1)^[^@]+@[^@]+\\.[^@]{2,}\$".toRegex()
    @JvmStatic
    val nonDigitPattern = "[^\\d]".toRegex()
    /**
     * A name starts with an uppercase letter and ends with a letter, all in one script.
     */
    val cyrillicNamePattern = "^(([А-ЯЁ][А-Яа-яЁё\\.\\-\\s]*[А-Яа-яЁё])|([A-Z][A-Za-z\\.\\-\\s]*[A-Za-z]))\$".toRegex()
    @JvmStatic
    val latinLetterPattern = "[A-Za-z]".toRegex()
    val cyrillicLetterPattern = "[А-Яа-яЁё]".toRegex()
    val nonDigitPlusPattern = "[^\\d+]".toRegex() // matches any char except digits and + char
    @JvmStatic
    val doubleQuotePattern = "[\"]{2,}".toRegex() // matches two or more consecutive " chars

    @JvmStatic
    val sanitizer = HtmlListTagHandler()
    val limits = arrayOf(0, 1000)
    val latinAlphabet = "abcdefghijklmnopqrstuvwxyz".toCharArray().toList()
    val cyrillicAlphabet = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя".toCharArray().toList()

}
