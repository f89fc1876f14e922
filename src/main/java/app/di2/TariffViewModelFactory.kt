/*
 * Assembles a CounterTransmissionViewModel from nine collaborators resolved from the scope. No
 * caller parameters are read, and every lookup uses the default, unqualified binding for its
 * class, so the view model can be requested without parametersOf.
 */
package app.di2

import app.account.view.AccountView
import app.account.AccountRepository
import app.api.AppDataSource
import app.api.AuthApi2
import app.counter.transmission.CountersInteractor
import app.counter.transmission2.CounterTransmissionViewModel
import app.events.EventHandler
import app.form.validation.UiMetadataCache
import app.rating.RatePrompter
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TariffViewModelFactory :
    (Scope, ParametersHolder) -> CounterTransmissionViewModel {
    override fun invoke(
            scope: Scope,
            params: ParametersHolder,
    ): CounterTransmissionViewModel {
        // Constructor names differ from the bound types, for example repo is AppDataSource,
        // rankingRepo is RatePrompter and appMetricTools is EventHandler, so search by type when
        // changing a binding. A missing binding for any of the nine stops creation.
        return CounterTransmissionViewModel(
            repo = scope.get(AppDataSource::class, null, null),
            rankingRepo = scope.get(RatePrompter::class, null, null),
            uiMetadataCachedRepo = scope.get(UiMetadataCache::class, null, null),
            authorizationRepo = scope.get(AuthApi2::class, null, null),
            router = scope.get(AccountView::class, null, null),
            interactor = scope.get(CountersInteractor::class, null, null),
            accountInteractor = scope.get(AccountRepository::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
            appMetricTools = scope.get(EventHandler::class, null, null),
        )
    }
}
