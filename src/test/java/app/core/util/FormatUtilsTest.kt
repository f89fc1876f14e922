/*
 * Checks FormatUtils: half-up rounding of amounts to two places, turning server dates into dotted
 * form with an empty string for bad input, and parsing the same time string from several threads
 * at once with identical results.
 */
package app.core.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.concurrent.thread
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatUtilsTest {

    @Test
    fun `amounts round half up to kopecks`() {
        // As a double, 2.675 sits just below 2.675, so getting 2.68 means the rounding works on
        // the decimal form of the value.
        assertEquals(2.68, FormatUtils.roundToTwoPlaces(2.675), 0.0)
        // Half-up also holds for negatives: -1523.404 rounds to -1523.4.
        assertEquals(-1523.4, FormatUtils.roundToTwoPlaces(-1523.404), 0.0)
    }

    @Test
    fun `server dates become dotted dates and bad ones become empty`() {
        assertEquals("01.12.2026", FormatUtils.toDotDateString("2026-12-01"))
        // Only yyyy-MM-dd input is converted; a slashed date, like null, gives an empty string.
        assertEquals("", FormatUtils.toDotDateString("01/12/2026"))
        assertEquals("", FormatUtils.toDotDateString(null))
    }

    @Test
    fun `server times parse right on several threads at once`() {
        // The payment screen's two section loads parse their cache dates on background threads together.
        val expected = FormatUtils.parseTimeMillis("2026-12-01 10:00:00")
        // Counts both results that differ from the single-threaded value and exceptions, since
        // runCatching turns a throw into null.
        val wrong = java.util.concurrent.atomic.AtomicInteger()
        (1..8).map { thread { repeat(2000) { if (runCatching { FormatUtils.parseTimeMillis("2026-12-01 10:00:00") }.getOrNull() != expected) wrong.incrementAndGet() } } }
            .forEach { it.join() }
        assertEquals(0, wrong.get())
    }
}
