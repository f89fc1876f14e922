/*
 * Declares the rating-prompt contract: launch and decline counters, postponing, a rated flag,
 * settings input and the check whether to show.
 */
package app.rating

import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings

interface RatePrompter {

    fun incrementLaunchCount()
    fun shouldShowRate(): Boolean
    fun postponeRate()
    fun setRated(rated: Boolean)
    fun applySettings(settings: SystemSettings)
    fun incrementDeclineCount()
    fun resetDeclineCount()
}
