package app.di

import app.catalog.cache.PromocodeService
import app.catalog.cache.PromocodeServiceImpl
import app.data.api.service.CatalogApi
import org.koin.core.scope.Scope

/**
 * PromocodeServiceImpl uses CatalogApi directly, without the AppCache wrapper used by catalog
 * sources.
 */
object NotificationStoreFactory : (Scope, p.b.b.i.a_2) -> PromocodeService {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): PromocodeService {
        return PromocodeServiceImpl(
            p1.get<CatalogApi>(),
        )
    }
}
