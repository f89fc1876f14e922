/*
 * Holds an execution status as a numeric code and its display name.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class ExecStatus(
        val kdStatusExec: Int,
        val nmStatusExec: String
)
