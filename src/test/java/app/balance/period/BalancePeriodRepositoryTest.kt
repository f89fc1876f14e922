/*
 * Checks BalancePeriodRepository's choice of six monthly periods for the balance chart. It works
 * from a selected date kept in a map-backed Preferences fake and from a tag pipeline that has no
 * subscribers in these tests. It covers stepping back and forward from a past month, the window
 * with no date saved, and moving one month from today and from a month's end.
 */
package app.balance.period

import app.pipeline.history.TagHistoryPipeline
import app.remote.Preferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which six months the balance chart asks for, around the month the user picked. */
class BalancePeriodRepositoryTest {
    /**
     * Shared by both fakes' string methods, so a saved date is read back by the repository within
     * the same test.
     */
    private val stored = HashMap<String, String>()
    /**
     * Only readString and putString keep values. getValue gives back the default, putValue does
     * nothing and getWithType throws.
     */
    private val periods = BalancePeriodRepository(object : Preferences {
        override fun readString(key: String, default: String?) = stored[key] ?: default
        override fun <T> getValue(key: String, type: Class<T>, default: T) = default
        override fun putString(key: String, value: String, apply: Boolean) { stored[key] = value }
        override fun <T> putValue(key: String, value: T, apply: Boolean) {}
        override fun <T> getWithType(key: String, type: Class<T>): T = throw UnsupportedOperationException()
    }, object : TagHistoryPipeline {
        // A PublishSubject sends events only to current subscribers, and none exist here.
        private val events = PublishSubject.create<String>()
        override val tag = "balance"
        override fun observe(tag: String): Observable<String> = events
        override fun sendEvent(data: String, tag: String) = events.onNext(data)
    })

    @Test
    fun pastMonthEndsTheWindowOrStartsItWhenMovingForward() {
        periods.saveSelectedDate("2025-03-15")
        // Backward from 2025-03-15: five month starts from October to February, then the selected
        // month closed at its last day, 2025-03-31, which is marked at position 5.
        val back = periods.getHalfYearPeriods(false).blockingGet()
        assertEquals(listOf("2024-10-01", "2024-11-01", "2024-12-01", "2025-01-01", "2025-02-01", "2025-03-31"), back.stats.map { it.period })
        assertEquals(5, back.selectedPos)
        // Forward from the same date, the window starts at the selected month's first day and ends
        // at its fifth month's last day, 2025-03-01 to 2025-08-31, with the selection at position
        // 0.
        val forward = periods.getHalfYearPeriods(true).blockingGet()
        assertEquals("2025-03-01" to "2025-08-31", forward.stats.first().period to forward.stats.last().period)
        assertEquals(0, forward.selectedPos)
        assertTrue(forward.stats.all { it.isAvailableNextPeriod })
    }

    @Test
    fun withoutSelectionTheWindowEndsTodayAndCannotMoveOn() {
        val window = periods.getHalfYearPeriods(false).blockingGet()
        // With nothing saved, the last period is today's date in yyyy-MM-dd, formatted here in the
        // test's own time zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), window.stats.last().period)
        assertEquals(5, window.selectedPos)
        assertFalse(window.stats.last().isAvailableNextPeriod)
    }

    @Test
    fun stepsStopAtTheCurrentMonth() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        periods.saveSelectedDate(today)
        // From today there is no later month, so the next date stays today's.
        assertEquals(today, periods.getNextPeriodDate().blockingGet())
        periods.saveSelectedDate("2025-01-31")
        // The step back from 2025-01-31 lands on the last day of the month before, 2024-12-31.
        assertEquals("2024-12-31", periods.getPreviousPeriodDate().blockingGet())
    }
}
