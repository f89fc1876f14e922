/*
 * A single flag saying whether a promocode can be applied.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class PromocodeAvailable(
    val isPromocodeAvailable: Boolean,
)
