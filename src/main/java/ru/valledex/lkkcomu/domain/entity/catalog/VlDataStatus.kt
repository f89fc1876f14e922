/*
 * Pairs a non-null integer status code with its non-null status name.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class VlDataStatus (
    val kdStatus: Int,
    val nmStatus: String
)
