package app.vld.providers

import app.di.MetricsSource

class VldRequestCodes : MetricsSource {

    private val code382 = 382
    private val code132 = 132
    private val code380 = 380
    private val code381 = 381

    /**
     * The four getters return fixed request codes 382, 132, 380 and 381 in this order.
     */
    override fun getFirstMetric() = code382

    override fun getSecondMetric() = code132

    override fun getThirdMetric() = code380

    override fun getFourthMetric() = code381

}
