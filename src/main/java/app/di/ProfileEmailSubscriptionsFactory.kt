package app.di

import app.data.api.service.ProfileApi
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractor
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractorImpl

/**
 * Exposes the profile email subscriptions interactor, backed only by ProfileApi; resolution fails
 * if ProfileApi is not registered.
 */
object ProfileEmailSubscriptionsFactory : (Scope, p.b.b.i.a_2) -> ProfileEmailSubscriptionsInteractor {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): ProfileEmailSubscriptionsInteractor {
        return ProfileEmailSubscriptionsInteractorImpl(p1.get<ProfileApi>())
    }
}
