/*
 * Route to connecting a service by account number; the service id, kind, title and account number
 * all go to OrderedServiceFragment in that order.
 */
package app.navigation.routes

import app.catalog.order.service.OrderedServiceFragment

/**
 * Подключение по лицевому счету
 */
class OrderService20InfoScreen(
    val serviceId: Long,
    val serviceKind: Int,
    val serviceTittle: String,
    val accountNumber: String
) : ScreenBase() {

    private val screenKey = "OrderService20InfoViewController"
    override fun getFragment(): OrderedServiceFragment = OrderedServiceFragment.newInstance(
        serviceId,
        serviceKind,
        serviceTittle,
        accountNumber
    )
}
