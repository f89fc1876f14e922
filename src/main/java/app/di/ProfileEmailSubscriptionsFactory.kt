/*
 * Koin definition that builds ProfileEmailSubscriptionsInteractorImpl over the scope's ProfileApi.
 * It returns the result as ProfileEmailSubscriptionsInteractor and never reads the
 * ParametersHolder argument.
 */
package app.di

import app.data.api.service.ProfileApi
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractor
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractorImpl
import org.koin.core.parameter.ParametersHolder

object ProfileEmailSubscriptionsFactory : (Scope, ParametersHolder) -> ProfileEmailSubscriptionsInteractor {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileEmailSubscriptionsInteractor {
        // Scope.get throws if ProfileApi has no definition.
        return ProfileEmailSubscriptionsInteractorImpl(p1.get<ProfileApi>())
    }
}
