/*
 * Route to ordering a service; all of its input travels as a single OrderService20Args value
 * handed to OrderService20Fragment.
 */
package app.navigation.routes

import app.catalog.order.service.OrderService20Fragment
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

class OrderService20Screen(
    val orderService20Args: OrderService20Args
) : ScreenBase() {

    private val screenKey = "OrderService20ViewController"
    override fun getFragment(): OrderService20Fragment = OrderService20Fragment.newInstance(orderService20Args)
}
