/*
 * Pairs an order number with a link string.
 */
package ru.valledex.lkkcomu.domain.entity.bankOfIdeas

data class Links(
    @JvmField val nnOrder: Int,
    @JvmField val nmlink: String,
)
