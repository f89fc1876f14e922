/*
 * Builds the RegistrationRepository as a RegistrationRepositoryImpl from four scope lookups:
 * AuthApi, RegistrationResources, AppCache and Countable. Each invoke makes a new instance, and
 * how often Koin calls it depends on how the definition is registered.
 */
package app.di.module

import app.cache.AppCache
import app.data.profile.RegistrationRepositoryImpl
import app.profile.fillempty.RegistrationRepository
import app.profile.fillempty.RegistrationResources
import ru.valledex.lkkcomu.data.api.service.AuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthServiceDefinition : Function2<Scope, ParametersHolder, RegistrationRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistrationRepository {
        // The arguments are positional, so the lookups must stay in the RegistrationRepositoryImpl
        // constructor's parameter order.
        return RegistrationRepositoryImpl(
            p1.get(AuthApi::class, null, null),
            p1.get(RegistrationResources::class, null, null),
            p1.get(AppCache::class, null, null),
            p1.get(Countable::class, null, null)
        )
    }

}
