package app.di

import app.cache.AppCache
import app.catalog.cache.CachedCatalogSource
import app.catalog.cache.CatalogSource
import app.data.api.service.CatalogApi
import org.koin.core.scope.Scope

/**
 * CachedCatalogSource wraps CatalogApi with AppCache, so AppCache must be resolvable first.
 */
object NotificationPresenterFactory : (Scope, p.b.b.i.a_2) -> CatalogSource {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): CatalogSource {
        return CachedCatalogSource(
            p1.get<AppCache>(),
            p1.get<CatalogApi>(),
        )
    }
}
