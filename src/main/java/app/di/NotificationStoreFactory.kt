/*
 * Koin definition wrapping the scope's CatalogApi in PromocodeServiceImpl and returning it as
 * PromocodeService. NotificationPresenterFactory also requests CatalogApi.
 */
package app.di

import app.catalog.cache.PromocodeService
import app.catalog.cache.PromocodeServiceImpl
import app.data.api.service.CatalogApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NotificationStoreFactory : (Scope, ParametersHolder) -> PromocodeService {
    override fun invoke(p1: Scope, p2: ParametersHolder): PromocodeService {
        return PromocodeServiceImpl(
            p1.get<CatalogApi>(),
        )
    }
}
