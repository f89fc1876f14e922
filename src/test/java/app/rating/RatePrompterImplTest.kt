/*
 * Checks RatePrompterImpl's rules for when to ask for a rating. Launches are counted against
 * rateCountLaunch, and the system settings set a prompt time rateMinTime hours ahead. The
 * interaction count must also exceed twenty, and a rating stops the prompt for good.
 */
package app.rating

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings
import android.app.Application

/** The rate prompter's counting: starts, interactions and the hours GetSysSettings gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatePrompterImplTest {
    private val prompter = RatePrompterImpl(RuntimeEnvironment.getApplication())
    /**
     * One hour in milliseconds, used to compare prompt times.
     */
    private val hour = 3_600_000L

    @Test
    fun everyNthStartQualifies() {
        prompter.applySettings(SystemSettings(rateMinTime = 72, rateCountLaunch = 5))
        // Over launches 1 to 11 with a launch count of 5, only the fifth and tenth qualify, that
        // is, every multiple of the setting.
        val qualifying = (1..11).filter { prompter.incrementLaunchCount(); prompter.isLaunchFrequencyReached() }
        assertEquals(listOf(5, 10), qualifying)
    }

    @Test
    fun settingsScheduleThePromptOnlyWhenTheirHoursChange() {
        prompter.applySettings(SystemSettings(rateMinTime = 72, rateCountLaunch = 1))
        val scheduled = prompter.getNextPromptTime()
        // 72 hours is 259,200,000 ms, and the schedule must land within an hour of now plus that.
        assertTrue(Math.abs(scheduled - System.currentTimeMillis() - 72 * hour) < hour)
        // Applying the same hours again leaves the schedule alone. New hours reschedule from now,
        // so 24 hours moves it earlier.
        prompter.applySettings(SystemSettings(rateMinTime = 72, rateCountLaunch = 1))
        assertEquals(scheduled, prompter.getNextPromptTime())
        prompter.applySettings(SystemSettings(rateMinTime = 24, rateCountLaunch = 1))
        assertTrue(prompter.getNextPromptTime() < scheduled)
        // The prompt time is still ahead, so nothing shows.
        assertFalse(prompter.shouldShowRate())
    }

    @Test
    fun promptNeedsTheTimePassedAndMoreThanTwentyInteractionsAndStopsOnceRated() {
        // Minus one hour schedules the prompt in the past, and a launch count of 1 makes every
        // start qualify, leaving the interaction count as the only gate.
        prompter.applySettings(SystemSettings(rateMinTime = -1, rateCountLaunch = 1))
        prompter.incrementLaunchCount()
        repeat(20) { prompter.incrementDeclineCount() }
        assertFalse(prompter.shouldShowRate())
        // The 21st interaction passes the threshold of more than twenty.
        prompter.incrementDeclineCount()
        assertTrue(prompter.shouldShowRate())
        prompter.setRated(false)
        assertFalse(prompter.shouldShowRate())
    }

    @Test
    fun postponingMovesThePromptAheadAndNothingShowsWithoutSettings() {
        // With no settings applied, twenty-one interactions alone show nothing.
        repeat(21) { prompter.incrementDeclineCount() }
        assertFalse(prompter.shouldShowRate())
        prompter.applySettings(SystemSettings(rateMinTime = 48, rateCountLaunch = 1))
        // Postponing under 48-hour settings puts the next prompt more than 47 hours ahead, which
        // allows for the time spent running the test.
        prompter.postponeRate()
        assertTrue(prompter.getNextPromptTime() - System.currentTimeMillis() > 47 * hour)
        assertFalse(prompter.shouldShowRate())
    }
}
