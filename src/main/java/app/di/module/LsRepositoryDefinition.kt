package app.di.module

import app.api.AppDataSource
import app.cache.AppCache
import app.data.profile.LsRepositoryImpl
import app.beltevia.LsRepository
import ru.valledex.lkkcomu.data.api.service.LSService

/**
 * Builds LsRepository from AppDataSource, LSService, AppCache and Countable.
 */
object LsRepositoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, LsRepository> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): LsRepository {
        // LSService is itself supplied by LsServiceDefinition, so that binding must be registered
        // for this one to resolve.
        return LsRepositoryImpl(
            p1.g(AppDataSource::class, null, null),
            p1.g(LSService::class, null, null),
            p1.g(AppCache::class, null, null),
            p1.g(Countable::class, null, null)
        )
    }
}
