/*
 * Bundles a generic counter list with elements, a decimal-input flag, optional indication-counter
 * data and whether sending is available.
 */
package ru.valledex.lkkcomu.domain.entity.counter

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import app.di.Optional

open class CounterPropertiesEntity<T>(
    val elements: List<Element>,
    counters: List<T>,
    val isDecimalProperty: Boolean,
    val indicationCounter: Optional<IndicationCounterEntity>,
    val isSendAvailable: Boolean
) {
    val counters = counters
}
