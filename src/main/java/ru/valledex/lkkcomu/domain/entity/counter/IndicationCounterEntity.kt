/*
 * Pairs an availability flag with a non-null result message string.
 */
package ru.valledex.lkkcomu.domain.entity.counter

data class IndicationCounterEntity(
    val isAvailable: Boolean,
    val resultMessage: String
)
