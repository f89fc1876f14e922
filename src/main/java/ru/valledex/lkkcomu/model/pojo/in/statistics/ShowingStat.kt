/*
 * Plain holder with no JSON mapping, open so that subclasses can extend it; the three zone values
 * stay null until they are set.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics

open class ShowingStat {
    var period: String = ""
    var isAvailableNextPeriod: Boolean = false
    var overPay: Float = 0f
    var payed: Float = 0f
    var zone1Value: Float? = null
    var zone2Value: Float? = null
    var zone3Value: Float? = null
}
