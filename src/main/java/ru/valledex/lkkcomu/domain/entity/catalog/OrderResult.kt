/*
 * Server message plus a link; payment is needed only when the link is non-empty.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class OrderResult(
        @JvmField val message: String,
        @JvmField val link: String
) {
    val isNeedToPay: Boolean
        get() = link.isNotEmpty()

}
