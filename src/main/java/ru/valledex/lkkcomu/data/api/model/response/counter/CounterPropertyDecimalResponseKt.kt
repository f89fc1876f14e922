/*
 * Maps the response to a domain entity, turning a null flag into false.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity

fun CounterPropertyDecimalResponse.toEntity(): CounterPropertyDecimalEntity {
    // The 10 and 0 are fixed arguments, not read from the response.
    return CounterPropertyDecimalEntity(
        this.prFloat ?: false,
        10,
        0
    )
}
