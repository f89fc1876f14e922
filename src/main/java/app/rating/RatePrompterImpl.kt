package app.rating

import android.content.Context
import app.storage.RateStorage
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings
import java.util.Calendar

class RatePrompterImpl(context: Context): RatePrompter {

    private val storage: RateStorage = RateStorage(context)

    override fun incrementLaunchCount() {
        storage.launchCount++
    }

    /**
     * Every condition must hold. A nextPromptTime of 0 means no prompt was ever scheduled, so
     * nothing is shown.
     */
    override fun shouldShowRate(): Boolean {
        return !isRated() && isLaunchFrequencyReached() &&
                Calendar.getInstance().timeInMillis >= getNextPromptTime() &&
                getNextPromptTime() != 0L &&
                getDeclineCount() > 20
    }

    override fun postponeRate() {
        val calendar = Calendar.getInstance()
        // rateMinTime is counted in hours; a value of 24 moves the next prompt one day ahead of
        // now.
        calendar.add(Calendar.HOUR_OF_DAY, storage.appRateMinTime)
        storage.rankingPeriod = calendar.timeInMillis
    }

    override fun setRated(rated: Boolean) {
        storage.isRankingAvailable = rated
    }

    override fun applySettings(settings: SystemSettings) {
        // The prompt is rescheduled only when the minimum time actually changes, so repeated
        // identical settings keep the current schedule.
        if (settings.rateMinTime != storage.appRateMinTime) {
            storage.appRateMinTime = settings.rateMinTime
            scheduleNextPrompt(settings)
        }
        if (settings.rateCountLaunch != storage.appRateMinStart) {
            storage.appRateMinStart = settings.rateCountLaunch
        }
    }

    override fun incrementDeclineCount() {
        storage.totalInteractionCount++
    }

    override fun resetDeclineCount() {
        storage.totalInteractionCount = 0
    }

    fun getRateFrequency(): Int {
        return storage.appRateMinStart
    }

    fun getLaunchCount(): Int {
        return storage.launchCount
    }

    fun getNextPromptTime(): Long {
        return storage.rankingPeriod
    }

    fun getDeclineCount(): Int {
        return storage.totalInteractionCount
    }

    fun isLaunchFrequencyReached(): Boolean {
        // A frequency of 0 or less gives every launch a remainder of 0. With frequency 5, launches
        // 5, 10 and 15 qualify.
        val remainder = if (getRateFrequency() > 0) getLaunchCount() % getRateFrequency() else 0
        return remainder == 0
    }

    fun isRated(): Boolean {
        return !storage.isRankingAvailable
    }

    /**
     * Counts from the current time, not from the previous prompt time.
     */
    fun scheduleNextPrompt(settings: SystemSettings) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, settings.rateMinTime)
        storage.rankingPeriod = calendar.timeInMillis
    }

}
