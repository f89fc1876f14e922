/*
 * Registers a Koin module that binds interface types to concrete implementations and declares view
 * model factories. Each single is created once per Koin container, on first request, and then
 * shared. Each get() resolves one constructor argument by its inferred type, so every such type
 * must be bound in some loaded module or creation fails.
 */
package app.vld.view.provider

import app.balance.stats.BalanceStatsViewModel
import app.di2.ActivityClassProvider
import app.di2.DefaultFragmentFactory
import app.di2.FragmentFactory
import app.di2.PromoFragmentProvider
import app.events.EventHandler
import app.gpay.GpayResultRelay
import app.gpay.GpayResultSource
import app.more.MoreViewModel
import app.payment.card.BackUrlRedirectHandler
import app.payment.card.PromoPaymentViewModel
import app.catalog.filter.services.ServicesViewModel
import app.services.menu.ServicesMenuViewModel
import profile.subscriptions2.SubscriptionsNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

// Singletons for navigation and result sources, plus the view models of the payment screens.
val module: Module = module {
    single<EventHandler> { ProfileSourceHolder() }

    single<PromoFragmentProvider> { PaymentNavigationFactory() }

    single<GpayResultSource> { GpayResultRelay() }

    single<FragmentFactory> { DefaultFragmentFactory() }

    single<ActivityClassProvider> { VldUserProfileActivityProvider() }

    viewModel { SubscriptionsNavigator(get()) }

    // The PromoEventUi must be passed as a definition parameter when the view model is requested;
    // the other nine arguments come from the container.
    viewModel { (promoEvent: PromoEventUi) ->
        PromoPaymentViewModel(promoEvent, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    viewModel { BalanceStatsViewModel(get(), get()) }

    viewModel { ServicesMenuViewModel(get(), get()) }

    viewModel { ServicesViewModel(get(), get(), get(), get(), get(), get()) }

    // The web payment link is supplied by the caller at request time, not resolved from the
    // container.
    viewModel { (webPaymentLink: String) -> BackUrlRedirectHandler(webPaymentLink, get(), get(), get()) }

    viewModel { MoreViewModel(get(), get(), get(), get()) }
}
