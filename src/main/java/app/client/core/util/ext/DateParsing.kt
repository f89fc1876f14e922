/*
 * Turns date text from the server into a Date by trying fixed patterns in turn, each with a new
 * SimpleDateFormat in Locale.US and the default time zone.
 */
package app.client.core.util.ext

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val DATE_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd",
    "dd.MM.yyyy HH:mm:ss",
    "dd.MM.yyyy"
)

// Tries the server's date forms in turn; text in none of them throws ParseException.
fun parseDate(value: String): Date {
    for (pattern in DATE_PATTERNS) {
        // The ParsePosition overload returns null instead of throwing and may stop before the end
        // of the text, so the longer forms are tried first: "2024-03-31 10:00:00" would otherwise
        // match "yyyy-MM-dd" and lose its time.
        SimpleDateFormat(pattern, Locale.US).parse(value, ParsePosition(0))?.let { return it }
    }
    throw ParseException("Unparseable date: $value", 0)
}
