/*
 * Chooses which title the promo services screen shows in its toolbar.
 */
package app.catalog.promoservice

enum class PromoType {
    PROMOCODE,
    PROMO_BANNER
}
