/*
 * String helpers for display and accessibility: HTML to styled text, text to Editable, digit
 * filtering, decimal parsing with a comma, Base64, a map dump for logs, and spoken forms of "кв"
 * and slash notation. replaceSlashSuffix swallows the spaces around any slash, not only between
 * numbers, so "a / b" gives "a дробь b". onlyNumbers and unmaskPhone filter the same way and,
 * unlike PhoneFormatter.format, add no country code.
 */
package app.core.ui

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.util.Base64
import androidx.core.text.HtmlCompat

/**
 * Renders HTML in the legacy mode (block tags become paragraphs). A tag handler, when given,
 * receives the tags the platform does not know, such as the custom list tags.
 */
fun String.fromHtml(tagHandler: Html.TagHandler? = null): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY, null, tagHandler)

/**
 * Null becomes an empty Editable.
 */
fun String?.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this.orEmpty())

/**
 * Puts one space after the second character, e.g. "1234567" gives "12 34567", so screen readers
 * do not read the number as one large value. Strings of two characters or fewer are unchanged.
 */
fun String.insertSpaceAfterSecond(): String =
    if (length <= 2) this else substring(0, 2) + " " + substring(2)

/**
 * Java form; "12" stays "12" and "123" becomes "12 3".
 */
@JvmName("insertSpaceAfterSecondOf")
fun insertSpaceAfterSecond(text: String): String = text.insertSpaceAfterSecond()

/**
 * The lookarounds stop a match inside a longer word, so "квартал" is untouched, and each letter
 * may be in either case, so "Кв" and "кВ" also match. One trailing dot goes with the match and no
 * space is added: "кв.12" gives "квартира12".
 */
private val flatSuffixRegex = Regex("(?<!\\p{L})[кК][вВ](?!\\p{L})\\.?")

/**
 * For accessibility: the flat abbreviation "кв." (or "кв") in an address is spoken as
 * "квартира", e.g. "ул. Мира, д. 5, кв. 12" gives "ул. Мира, д. 5, квартира 12".
 */
@Suppress("UNUSED_PARAMETER")
fun String.replaceFlatSuffix(context: Context): String =
    replace(flatSuffixRegex, "квартира")

/**
 * Java form of replaceFlatSuffix.
 */
@JvmName("replaceFlatSuffixOf")
fun replaceFlatSuffix(text: String, context: Context): String = text.replaceFlatSuffix(context)

/**
 * For accessibility: a slash between parts of a number is spoken as "дробь", e.g. "5/2" gives
 * "5 дробь 2".
 */
@Suppress("UNUSED_PARAMETER")
fun replaceSlashSuffix(text: String, context: Context): String =
    text.replace(Regex("\\s*/\\s*"), " дробь ")

/**
 * Runs of two or more double quotes collapse into one, e.g. `""Name""` gives `"Name"`.
 */
fun String.escapeQuotes(): String = replace(Regex("\"{2,}"), "\"")

/**
 * Keeps the digits only, e.g. "+7 (999) 123-45-67" gives "79991234567".
 */
fun String.onlyNumbers(): String = filter { it.isDigit() }

/**
 * Strips a "+7([000])[000]-[00]-[00]" mask down to its digits, e.g. "+7(999)123-45-67" gives
 * "79991234567".
 */
fun String.unmaskPhone(): String = filter { it.isDigit() }

/**
 * A comma is accepted as the decimal separator, e.g. "12,5" gives 12.5; text that is not a number
 * gives null.
 */
fun String.toFloatValue(): Float? = trim().replace(',', '.').toFloatOrNull()

/**
 * Base64 of the UTF-8 bytes without line breaks, e.g. "a:b" gives "YTpi".
 */
fun base64Encode(text: String): String =
    Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * One "key=value" pair per entry, in the map's order, e.g. {id=1, type=news}; null gives "null".
 */
fun dumpMap(map: Map<String, String?>?): String =
    map?.entries?.joinToString(prefix = "{", postfix = "}") { "${it.key}=${it.value}" } ?: "null"
