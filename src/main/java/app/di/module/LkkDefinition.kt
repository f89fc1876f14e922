/*
 * Binds BannerDataRepository to a BannerRepositoryImpl. It resolves LkkApi and AppDataSource from
 * the scope and passes them positionally in the constructor's order.
 */
package app.di.module

import app.api.AppDataSource
import app.banners.BannerDataRepository
import app.data.profile.BannerRepositoryImpl
import ru.valledex.lkkcomu.data.api.service.LkkApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LkkDefinition : Function2<Scope, ParametersHolder, BannerDataRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BannerDataRepository {
        return BannerRepositoryImpl(
            p1.get(LkkApi::class, null, null),
            p1.get(AppDataSource::class, null, null)
        )
    }
}
