package app.di.module

import app.cache.AppCache
import app.data.profile.RegistrationRepositoryImpl
import app.profile.fillempty.RegistrationRepository
import app.profile.fillempty.RegistrationResources
import ru.valledex.lkkcomu.data.api.service.AuthApi

/**
 * Builds RegistrationRepository. RegistrationResources must be registered elsewhere in the
 * container, otherwise this lookup fails when the repository is first resolved.
 */
object AuthServiceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, RegistrationRepository> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): RegistrationRepository {
        return RegistrationRepositoryImpl(
            p1.g(AuthApi::class, null, null),
            p1.g(RegistrationResources::class, null, null),
            p1.g(AppCache::class, null, null),
            p1.g(Countable::class, null, null)
        )
    }

}
