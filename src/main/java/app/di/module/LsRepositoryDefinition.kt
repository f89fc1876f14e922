/*
 * Supplies LsRepository as an LsRepositoryImpl built from AppDataSource, LSService, AppCache and
 * Countable. LSService is the same type LsServiceDefinition builds, so this lookup depends on a
 * definition of that type being registered.
 */
package app.di.module

import app.api.AppDataSource
import app.cache.AppCache
import app.data.profile.LsRepositoryImpl
import app.beltevia.LsRepository
import ru.valledex.lkkcomu.data.api.service.LSService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LsRepositoryDefinition : Function2<Scope, ParametersHolder, LsRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LsRepository {
        return LsRepositoryImpl(
            p1.get(AppDataSource::class, null, null),
            p1.get(LSService::class, null, null),
            p1.get(AppCache::class, null, null),
            p1.get(Countable::class, null, null)
        )
    }
}
