/*
 * Formats dates as day.month.year or ISO text, and moves them to day or month boundaries in the
 * default time zone. The boundary helpers copy the date into a fresh Calendar, so the given Date
 * is never changed; the @JvmName functions expose the extensions to Java.
 */
package app.core.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// SimpleDateFormat is not thread-safe, so a new one is made for each call.
private const val DOTTED_PATTERN = "dd.MM.yyyy"
private const val ISO_PATTERN = "yyyy-MM-dd"

/**
 * The Russian numeric form, e.g. "31.03.2024".
 */
fun Date.formatRu(): String = SimpleDateFormat(DOTTED_PATTERN, Locale("ru", "RU")).format(this)

@JvmName("formatRuOf")
fun formatRu(date: Date): String = date.formatRu()

/**
 * Day, month and year separated by dots, e.g. "31.03.2024".
 */
fun Date.formatDotted(): String = SimpleDateFormat(DOTTED_PATTERN, Locale.US).format(this)

/**
 * The ISO date without time, e.g. "2024-03-31".
 */
fun Date.formatIso(): String = SimpleDateFormat(ISO_PATTERN, Locale.US).format(this)

@JvmName("formatIsoOf")
fun formatIso(date: Date): String = date.formatIso()

/**
 * Sets hours, minutes, seconds and milliseconds to zero, so calendars compare by day only.
 */
fun clearTime(calendar: Calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
}

/**
 * 00:00:00.000 of the same day.
 */
fun Date.startOfDay(): Date = Calendar.getInstance().also {
    // Calendar.getInstance() starts at now, so the time must be set before the fields change.
    it.time = this
    clearTime(it)
}.time

@JvmName("startOfDayOf")
fun startOfDay(date: Date): Date = date.startOfDay()

/**
 * 23:59:59.999 of the same day.
 */
fun Date.endOfDay(): Date = Calendar.getInstance().also {
    it.time = this
    it.set(Calendar.HOUR_OF_DAY, 23)
    it.set(Calendar.MINUTE, 59)
    it.set(Calendar.SECOND, 59)
    it.set(Calendar.MILLISECOND, 999)
}.time

@JvmName("endOfDayOf")
fun endOfDay(date: Date): Date = date.endOfDay()

/**
 * Property form of endOfDay(); each read builds a new Date.
 */
val Date.endOfDay: Date
    get() = endOfDay()

/**
 * 00:00:00.000 of the first day of the same month.
 */
val Date.startOfMonth: Date
    get() = Calendar.getInstance().also {
        it.time = this
        // Day 1 first, then the time: 31.03.2024 15:20 gives 01.03.2024 00:00.
        it.set(Calendar.DAY_OF_MONTH, 1)
        clearTime(it)
    }.time

/**
 * Now, moved back by the given number of months; the time of day is kept.
 */
fun monthsAgo(months: Int): Date = Calendar.getInstance().also {
    // A shorter target month pins the day to its last day, e.g. 31 May minus 3 months gives 29
    // February in a leap year; a negative argument moves forward.
    it.add(Calendar.MONTH, -months)
}.time
