/*
 * Exposes four fixed integers through MetricsSource; each getter returns its own private constant,
 * so the values never change.
 */
package app.vld.providers

import app.di.MetricsSource

class VldRequestCodes : MetricsSource {

    private val code382 = 382
    private val code132 = 132
    private val code380 = 380
    private val code381 = 381

    override val firstMetric get() = code382

    override val secondMetric get() = code132

    override val thirdMetric get() = code380

    override val fourthMetric get() = code381

}
