/*
 * Pairs a numeric payment status code with its readable name.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class PayStatus(
    val kdStatusPay: Int,
    val nmStatusPay: String
)
