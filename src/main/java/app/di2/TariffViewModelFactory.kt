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

/**
 * Builds CounterTransmissionViewModel from nine collaborators looked up by class, each with two
 * null arguments. No position of params is read, so this view model takes no per-call values.
 */
internal object TariffViewModelFactory :
    (p.b.b.l.a_2, p.b.b.i.a_2) -> CounterTransmissionViewModel {
    override fun invoke(
            scope: p.b.b.l.a_2,
            params: p.b.b.i.a_2,
    ): CounterTransmissionViewModel {
        return CounterTransmissionViewModel(
            appDataSource = scope.g(AppDataSource::class, null, null),
            ratePrompter = scope.g(RatePrompter::class, null, null),
            uiMetadataCache = scope.g(UiMetadataCache::class, null, null),
            authApi2 = scope.g(AuthApi2::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
            countersInteractor = scope.g(CountersInteractor::class, null, null),
            accountRepository = scope.g(AccountRepository::class, null, null),
            schedulerProvider = scope.g(SchedulerProvider::class, null, null),
            eventHandler = scope.g(EventHandler::class, null, null),
        )
    }
}
