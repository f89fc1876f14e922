package app.di.module

import app.api.AppDataSource
import app.banners.BannerDataRepository
import app.data.profile.BannerRepositoryImpl
import ru.valledex.lkkcomu.data.api.service.LkkApi

/**
 * Builds BannerDataRepository. LkkApi is passed before AppDataSource, matching the positional
 * order of the BannerRepositoryImpl constructor.
 */
object LkkDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, BannerDataRepository> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): BannerDataRepository {
        return BannerRepositoryImpl(
            p1.g(LkkApi::class, null, null),
            p1.g(AppDataSource::class, null, null)
        )
    }
}
