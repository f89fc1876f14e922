package app.core.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatUtilsTest {

    @Test
    fun `amounts round half up to kopecks`() {
        assertEquals(2.68, FormatUtils.roundToTwoPlaces(2.675), 0.0)
        assertEquals(-1523.4, FormatUtils.roundToTwoPlaces(-1523.404), 0.0)
    }

    @Test
    fun `server dates become dotted dates and bad ones become empty`() {
        assertEquals("01.12.2026", FormatUtils.toDotDateString("2026-12-01"))
        assertEquals("", FormatUtils.toDotDateString("01/12/2026"))
        assertEquals("", FormatUtils.toDotDateString(null))
    }
}
