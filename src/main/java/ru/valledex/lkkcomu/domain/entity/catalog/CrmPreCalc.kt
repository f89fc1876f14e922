/*
 * Holds a pre-calculation outcome: result code and text, discount, total, present descriptions and
 * promo code details.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class CrmPreCalc(
    val kdResult: Int,
    val nmResult: String,
    val smDiscount: Double?,
    val smTotal: Double?,
    val nmPresentDescription: List<String>,
    val prPromocodeCheck: Boolean?,
    val prPotencialPromo: Boolean?,
    val nmPotencialPromo: List<String>,
    val nmUsedPromo: String,
    val vlUsedPromo: Double?,
    val prUsedPromoPercent: Boolean?
) {

}
