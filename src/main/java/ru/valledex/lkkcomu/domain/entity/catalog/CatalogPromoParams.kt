/*
 * Carries a service id, a raw price list id and an optional promo code.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class CatalogPromoParams(
    val idService: String,
    val idPriceListRaw: String,
    val promocode: String?,
) {

}
