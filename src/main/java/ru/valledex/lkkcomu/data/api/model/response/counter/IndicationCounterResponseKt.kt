/*
 * Converts an availability response into an entity carrying a formatted message.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import app.resources.LocalizedText
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity

fun IndicationCounterResponse.toEntity(countersResources: LocalizedText): IndicationCounterEntity {
    // Null text becomes empty and null days become 0 before formatCount runs.
    val message = countersResources.formatCount(
        this.nmIndAvail.orEmpty(),
        this.nnDays ?: 0
    )
    // Only a flag of exactly 1 counts as available; null or any other value gives false.
    return IndicationCounterEntity(
        this.prIndAvail == 1,
        message
    )
}
