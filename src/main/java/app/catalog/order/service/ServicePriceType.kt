package app.catalog.order.service

/**
 * Maps price types to integer codes compared with a row's kdTpPrice.
 */
enum class ServicePriceType(val code: Int) {
    SERVICE_PRICE_TYPE_PRICE(1),
    SERVICE_PRICE_TYPE_TP_ROW(2);
}
