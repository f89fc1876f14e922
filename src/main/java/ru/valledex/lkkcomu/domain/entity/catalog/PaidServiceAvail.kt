/*
 * Wraps a single nullable visibility flag for a paid service.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

data class PaidServiceAvail(
    val prVisible: Boolean?,
)
