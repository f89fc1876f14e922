/*
 * Route to a catalog service screen, built from the service filter plus an optional service id,
 * title and subtitle.
 */
package app.navigation.routes

import app.catalog.filter.services.FilterServicesFragment
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices

/**
 * Услуга
 */
class CatalogService20Screen(
    val filterServices: FilterServices,
    val serviceId: Long?,
    val title: String? = null,
    val subtitle: String? = null
) : ScreenBase() {
    private val screenKey = "CatalogService20ViewController"
    /**
     * Null values, including the default title and subtitle, reach the factory unchanged.
     */
    override fun getFragment(): FilterServicesFragment = FilterServicesFragment.newInstance(filterServices, serviceId, title, subtitle)
}
