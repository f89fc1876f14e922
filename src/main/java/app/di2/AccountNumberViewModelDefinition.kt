/*
 * Supplies a Koin definition that builds an AccountOverviewViewModel from two caller-supplied
 * values plus eleven dependencies resolved from the scope. Invoking it first unpacks the
 * parameters, then resolves each dependency in constructor order and passes them all positionally.
 */
package app.di2

import app.account.AccountRepository
import app.client.core.domain.usecase.account.inspection.ScheduledInspectionService
import app.account.view.AccountView
import app.banners.BannerInteractor
import app.cache.AppCache
import app.counter.transmission.CountersInteractor
import app.di.AccountTitleProvider
import app.account.overview.AccountOverviewViewModel
import app.events.EventHandler
import app.form.validation.UiMetadataCache
import payment.promo.PaymentPromoEventsSource
import giftbutton.GiftButtonSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Because it implements Function2<Scope, ParametersHolder, ...>, the object has the same shape as
 * a Koin definition lambda with a Scope receiver, so it can be registered wherever such a lambda
 * is expected.
 */
internal object AccountNumberViewModelDefinition : Function2<Scope, ParametersHolder, AccountOverviewViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): AccountOverviewViewModel {
        // Destructuring is positional: the first value must be a String and the second an Int, and
        // a missing value or one of another type makes the definition fail. For example,
        // parameters of ("123", 5) give accountNumber "123" and accountKdProvider 5.
        val (accountNumber: String, accountKdProvider: Int) = parameters
        // Arguments are positional, so the scope lookups must stay in the constructor's parameter
        // order; each get throws if the scope has no matching definition.
        return AccountOverviewViewModel(
            accountNumber,
            accountKdProvider,
            viewModel.get<UiMetadataCache>(),
            viewModel.get<AppCache>(),
            viewModel.get<AccountRepository>(),
            viewModel.get<BannerInteractor>(),
            viewModel.get<PaymentPromoEventsSource>(),
            viewModel.get<CountersInteractor>(),
            viewModel.get<ScheduledInspectionService>(),
            viewModel.get<AccountTitleProvider>(),
            viewModel.get<AccountView>(),
            viewModel.get<GiftButtonSource>(),
            viewModel.get<EventHandler>(),
        )
    }
}
