/*
 * Koin definition building CachedCatalogSource from AppCache and CatalogApi and exposing it as
 * CatalogSource. Both dependencies are fetched from the scope, and ParametersHolder is unused.
 */
package app.di

import app.cache.AppCache
import app.catalog.cache.CachedCatalogSource
import app.catalog.cache.CatalogSource
import app.data.api.service.CatalogApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NotificationPresenterFactory : (Scope, ParametersHolder) -> CatalogSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): CatalogSource {
        return CachedCatalogSource(
            p1.get<AppCache>(),
            p1.get<CatalogApi>(),
        )
    }
}
