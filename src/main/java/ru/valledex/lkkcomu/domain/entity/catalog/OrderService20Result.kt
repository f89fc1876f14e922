/*
 * Result code, message and nullable service id returned for a submitted order.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class OrderService20Result(
    val idService: Long?,
    val kdResult: Int,
    val nmResult: String,
)
