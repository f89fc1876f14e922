/*
 * Declares mutable properties for an implementer; only vlShZnk and isDecimalAvailable are
 * non-null, the rest may be null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information

import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity

interface CounterProperties {
    var vlShZnk: Float
    var isDecimalAvailable: Boolean
    var pokParam: Int?
    var decimalHint: String?
    var integerHint: String?

    var decimalProperty: CounterPropertyDecimalEntity?
}
