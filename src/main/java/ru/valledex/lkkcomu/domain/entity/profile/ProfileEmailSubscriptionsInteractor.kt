package ru.valledex.lkkcomu.domain.entity.profile

import h.a.b_2
import h.a.u

/**
 * Reads and saves the two email subscription switches: counters and ads.
 */
interface ProfileEmailSubscriptionsInteractor {

    fun getEmailSubscriptions(): u<ProfileEmailSubscriptions>
    fun saveEmailSubscriptions(isEnableForCounters: Boolean, isEnableForAds: Boolean): b_2
}
