/*
 * Two message texts, one for counters mailing and one for ads mailing.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class ProfileEmailSubscriptions(
    val mailingCountersMessage: String,
    val mailingAdsMessage: String
)
