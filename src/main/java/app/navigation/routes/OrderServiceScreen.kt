/*
 * Route to ordering a service through OrderServiceFragment, carrying all of its input as one
 * OrderServiceArgs value.
 */
package app.navigation.routes

import app.catalog.order.service.OrderServiceFragment
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs

class OrderServiceScreen(
    val orderServiceArgs: OrderServiceArgs
) : ScreenBase() {

    private val screenKey = "OrderServiceViewController"
    override fun getFragment(): OrderServiceFragment = OrderServiceFragment.newInstance(orderServiceArgs)
}
