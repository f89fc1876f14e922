/*
 * Koin definition assembling ContractInteractorImpl from three dependencies pulled from the scope
 * and exposing it as ContractInteractor.
 */
package app.di

import app.cache.AppCache
import app.contract.interactor.ContractInteractor
import app.contract.interactor.ContractInteractorImpl
import app.data.api.service.ContractApi
import app.notice.repository.NotificationsRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ReadingsTrackerFactory : (Scope, ParametersHolder) -> ContractInteractor {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContractInteractor {
        // Positional order is ContractApi, NotificationsRepo, AppCache. Parameters passed at
        // injection are ignored.
        return ContractInteractorImpl(
            p1.get<ContractApi>(),
            p1.get<NotificationsRepo>(),
            p1.get<AppCache>(),
        )
    }
}
