/*
 * Keeps a selected balance-period date as a yyyy-MM-dd string in preferences and builds lists of
 * months around it. The next and previous calls read the stored date, shift it by one month on an
 * io thread and save the result back. The year and half-year lists start from the stored date, or
 * from today when it is empty, and record the position of the selected month. setSelectedDate2
 * stores a date and, when it is non-empty, publishes it on the pipeline that observeSelectedDate
 * exposes. saveSelectedDate and the shift calls only store.
 */
package app.balance.period

import android.annotation.SuppressLint
import app.core.ui.safeRun
import app.pipeline.history.TagHistoryPipeline
import app.remote.Preferences
import app.di.Logger.warning
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

class BalancePeriodRepository(
    private val storage: Preferences,
    private val balanceHistoryChangedPipeline: TagHistoryPipeline,
) : BalancePeriodSource {

    /**
     * Moves one month forward unless the stored date already falls in the current month; see
     * formatShiftedDate.
     */
    override fun getNextPeriodDate(): Single<String> {
        return loadShiftedDate(dt = 1)
    }

    override fun getYearPeriods(): Single<BalancePeriod> {
        return Single.fromCallable { createYearPeriods() }.subscribeOn(Schedulers.io())
    }

    override fun saveSelectedDate(date: String?) {
        // Null is stored as an empty string, which applySelectedDate treats as no selection, so
        // later calculations start from the current date.
        storage.putString(KEY_BALANCE_DATE, date.orEmpty(), true)
    }

    override fun getPreviousPeriodDate(): Single<String> {
        return loadShiftedDate(dt = -1)
    }

    @SuppressLint("CheckResult")
    override fun getHalfYearPeriods(moveForward: Boolean): Single<BalancePeriod> {
        return Single.fromCallable { createHalfYearPeriods(moveForward) }.subscribeOn(Schedulers.io())
    }

    override fun observeSelectedDate(): Observable<String> {
        return balanceHistoryChangedPipeline.observe()
    }

    /**
     * Null or empty dates are stored but not published, so observers never receive an empty value.
     */
    override fun setSelectedDate2(date: String?) {
        saveSelectedDate(date)
        if (!date.isNullOrEmpty()) {
            balanceHistoryChangedPipeline.sendEvent(date)
        }
    }

    fun getSelectedDate2(): String {
        return storage.readString(KEY_BALANCE_DATE).orEmpty()
    }

    private fun createDateFormat(): SimpleDateFormat {
        // Locale.US keeps the digits and pattern output fixed regardless of the device locale.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Overwrites the calendar's time with the stored date. When that date is empty, or fails to
     * parse, the calendar keeps its previous time, which callers set to now. Parse errors go to
     * the handler, which logs them as a warning.
     */
    private fun applySelectedDate(
        selectedDate: String,
        format: SimpleDateFormat,
        calendar: Calendar,
    ) {
        if (selectedDate.isNotEmpty()) {
            safeRun(
                format,
                { calendar.setTime(parse(selectedDate)) },
                { throwable -> warning(throwable) },
            )
        }
    }

    private fun loadShiftedDate(dt: Int): Single<String> {
        // doOnSuccess runs before the subscriber gets the value, so the shifted date is already
        // saved when it arrives.
        return Single.fromCallable { formatShiftedDate(dt) }
                .doOnSuccess { date -> saveSelectedDate(date) }
                .subscribeOn(Schedulers.io())
    }

    private fun formatShiftedDate(dt: Int): String {
        val format = createDateFormat()
        val calendar = Calendar.getInstance()
        // Read before the stored date is applied, so these describe today rather than the
        // selection.
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val selectedDate = getSelectedDate2()
        applySelectedDate(selectedDate = selectedDate, format = format, calendar = calendar)
        // A forward shift is dropped when the selection is in the current month, so the next date
        // never passes this month; backward shifts always apply. Calendar.add clamps the day, so
        // the 31st of March minus one month gives the last day of February.
        if (dt > 0 && calendar.get(Calendar.YEAR) == currentYear && calendar.get(Calendar.MONTH) == currentMonth) {
            // skip
        } else {
            calendar.add(Calendar.MONTH, dt)
        }
        return format.format(calendar.getTimeInMillis())
    }

    /**
     * Starts six months before the selected month and adds one entry per month, up to 13 entries
     * for i 0 to 12. Each entry is dated the 1st, except the current month, which uses today's
     * day, and entry 12, which uses its month's last day. Example: selecting the current month
     * gives entries 0 to 6, with the current month at index 6, which becomes selectedPos.
     */
    private fun createYearPeriods(): BalancePeriod {
        val list = mutableListOf<ShowingStat>()
        val format = createDateFormat()
        var found = -1
        // date calculation
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val selectedDate = getSelectedDate2()
        applySelectedDate(selectedDate, format, calendar)
        val selectedYear = calendar.get(Calendar.YEAR)
        val selectedMonth = calendar.get(Calendar.MONTH)
        calendar.add(Calendar.MONTH, -6) // go back half a year
        calendar.set(Calendar.DAY_OF_MONTH, 1) // reset day
        var i = 0
        while (i <= MONTHS_IN_YEARK) {
            var skipEnd = false
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val isCurrentYear = year == currentYear
            val isCurrentYearAndMonth = isCurrentYear && currentMonth == month
            // Reaching the current month ends the list, so no future months are produced.
            if (isCurrentYearAndMonth) { // current month
                calendar[Calendar.DAY_OF_MONTH] = currentDay
                skipEnd = true
            } else if (i == MONTHS_IN_YEARK) { // last period ends on the last day of its month
                val day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                calendar[Calendar.DAY_OF_MONTH] = day
            }

            // add period
            val nextPeriod = ShowingStat().apply { period = createDateFormat().format(calendar.getTime()) }
            list.add(nextPeriod)
            // Stays -1 when the selected month is not among the generated entries.
            if (year == selectedYear && month == selectedMonth) {
                found = i
            }
            if (skipEnd) {
                break
            }
            i++
            calendar.add(Calendar.MONTH, 1)
        }
        return BalancePeriod(stats = list, selectedPos = found)
    }

    /**
     * Always returns six entries. Example: with current month index 7 and selected month 4, 7 - 4
     * = 3 is below 6, so the window runs from months 2 to 7 and the selected index is 2. Otherwise
     * the window starts at the selected month when moveForward is true, or ends there when it is
     * false.
     */
    private fun createHalfYearPeriods(moveForward: Boolean): BalancePeriod {
        val list = mutableListOf<ShowingStat>()
        val format = createDateFormat()

        // date calculation
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val selectedDate = getSelectedDate2()
        applySelectedDate(selectedDate, format, calendar)
        val selectedYear = calendar.get(Calendar.YEAR)
        val selectedMonth = calendar.get(Calendar.MONTH)
        var selected = -1
        calendar.set(Calendar.DAY_OF_MONTH, 1) // reset day
        // A selected month later than the current one in the same year gives a negative difference
        // and also takes this branch, leaving the selected index at -1.
        if (selectedYear == currentYear && (currentMonth - selectedMonth) < MONTHS_IN_HALF_YEAR) {
            calendar[Calendar.MONTH] = currentMonth
            calendar.add(Calendar.MONTH, -(MONTHS_IN_HALF_YEAR - 1))
        } else {
            // The year stays the one from the stored date, because only the month is overwritten.
            calendar[Calendar.MONTH] = selectedMonth // config month
            if (!moveForward) {
                calendar.add(Calendar.MONTH, -(MONTHS_IN_HALF_YEAR - 1))
            }
        }
        // Day 1 is set before shifting months so month arithmetic cannot overflow, e.g. from the
        // 31st into a shorter month.
        calendar.set(Calendar.DAY_OF_MONTH, 1) // reset day
        for (i in 0 until MONTHS_IN_HALF_YEAR) {
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            val isCurrentYear = currentYear == year
            val isCurrentMonthAndYear = isCurrentYear && currentMonth == month
            // Only the last entry changes its day: today if it is the current month, otherwise the
            // month's last day. Earlier entries keep day 1.
            if (i == MONTHS_IN_HALF_YEAR - 1) {
                if (isCurrentMonthAndYear) { // current day of current month
                    calendar.set(Calendar.DAY_OF_MONTH, currentDay)
                } else { // last day of month
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                }
            }
            val nextPeriod = ShowingStat().apply {
                this.period = format.format(calendar.getTime())
                // True for past years and for earlier months of the current year; false for the
                // current month and any later month this year.
                this.isAvailableNextPeriod = !isCurrentYear || month < currentMonth
            }
            list.add(nextPeriod)
            if (year == selectedYear && month == selectedMonth) {
                selected = i
            }
            calendar.add(Calendar.MONTH, 1)
        }
        return BalancePeriod(stats = list, selectedPos = selected)
    }

    companion object {

        /**
         * The single preferences key shared by every read and write of the selection.
         */
        private const val KEY_BALANCE_DATE = "balance-date"
        /**
         * The year loop runs while i is at most this value, so it can produce 13 entries.
         */
        private const val MONTHS_IN_YEARK = 12
        private const val MONTHS_IN_HALF_YEAR = 6
    }
}
