/*
 * Computes the last moment of a date's month in the default time zone: it moves to the month's
 * last day, clears the time, then steps forward one day and back one millisecond.
 */
package app.dordatix.viewmodel

import app.core.ui.clearTime
import java.util.Calendar
import java.util.Date

/**
 * 23:59:59.999 of the last day of the month of date.
 */
fun endOfMonth(date: Date): Date = Calendar.getInstance().also {
    it.time = date
    // getActualMaximum follows the month and year, so a February date lands on the 29th in a leap
    // year and on the 28th otherwise.
    it.set(Calendar.DAY_OF_MONTH, it.getActualMaximum(Calendar.DAY_OF_MONTH))
    clearTime(it)
    it.add(Calendar.DAY_OF_MONTH, 1)
    it.add(Calendar.MILLISECOND, -1)
}.time
