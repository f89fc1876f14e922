/*
 * Declares a Koin module that wires the data layer: Retrofit service interfaces for the backend
 * endpoints, provider objects for resources and metrics, and repository implementations bound to
 * interface types. Koin resolves each get() by the type the constructor expects, so repositories
 * receive services registered here or in other loaded modules. Bindings made with single are
 * created once, on first request, and then shared; factory bindings build a new instance on every
 * lookup.
 */
package app.data.di

import accountinfo.AccountInfoRepo
import app.account.constant.FixedCountProvider
import app.api.AppDataSource
import app.counter.transmission.CountersRepository as CountersSource
import app.data.api.service.CatalogApi
import app.data.api.service.ElementApi
import app.data.api.service.ProfileApi
import app.data.repository.AccountRepository
import app.data.repository.CatalogServiceRepository
import app.data.repository.OfficeRepository
import app.data.repository.PaymentRepository
import app.data.repository.ProfileSubscribesRepository
import app.data.repository.StatsRepositoryImpl
import app.data.repository.VldPrivilegeRepository
import app.di.MetricsSource
import app.di.module.Countable
import app.di.module.createRetrofitBuilder
import app.resources.RegistrationList
import app.resources.ResourceConfig
import app.resources.SiteList
import app.vld.office.repository.VldOfficeRepository
import app.vld.providers.PayButtonTitleProvider
import app.vld.providers.VldLogoProvider
import app.vld.providers.VldRegistrationProvider
import app.vld.providers.VldRequestCodes
import app.vld.providers.VldSiteProvider
import org.koin.dsl.module
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkomu.vld.data.api.service.VldCountersApi
import ru.valledex.lkkomu.vld.data.api.service.VldLkkApi
import ru.valledex.lkkomu.vld.data.api.service.VldPaymentRedirectService
import ru.valledex.lkkomu.vld.data.api.service.VldStatsApi
import ru.valledex.lkkomu.vld.data.service.VldOfficeService

val dataModule = module {
    // FixedCountProvider is an object, so every Countable lookup returns that same instance.
    single<Countable> { FixedCountProvider }

    // Each API gets its own builder and Retrofit instance with the same base URL; the two get()
    // arguments are resolved by parameter type when the service is first requested.
    single {
        createRetrofitBuilder("https://mock", get(), get())
            .build()
            .create(VldLkkApi::class.java)
    }

    single {
        createRetrofitBuilder("https://mock", get(), get())
            .build()
            .create(VldCountersApi::class.java)
    }

    single {
        createRetrofitBuilder("https://mock", get(), get())
            .build()
            .create(VldOfficeService::class.java)
    }

    single {
        createRetrofitBuilder("https://mock", get(), get())
            .build()
            .create(VldPaymentRedirectService::class.java)
    }

    single {
        createRetrofitBuilder("https://mock", get(), get())
            .build()
            .create(VldStatsApi::class.java)
    }

    single<ResourceConfig> {
        VldLogoProvider(get())
    }

    single<MetricsSource> { VldRequestCodes() }

    // The type is written with its full package because it is not imported.
    single<app.di.AccountTitleProvider> { PayButtonTitleProvider(get()) }

    // Both list providers are factories, so each lookup gets a fresh provider.
    factory<SiteList> { VldSiteProvider(get()) }

    factory<RegistrationList> { VldRegistrationProvider() }

    single<AccountInfoRepo> { VldPrivilegeRepository(get(), get(), get()) }

    single<CatalogApi> { CatalogServiceRepository(get(), get(), get()) }

    // The interface is imported under the alias CountersSource and the implementation is named by
    // its full package, keeping the two same-named classes apart.
    single<CountersSource> {
        app.data.repository.CountersRepository(get(), get(), get(), get(), get())
    }

    single<AppDataSource> {
        AccountRepository(get(), get(), get(), get(), get(), get(), get())
    }

    single<ElementApi> { PaymentRepository(get(), get(), get()) }

    single<ProfileApi> {
        ProfileSubscribesRepository(get(), get(), get(), get(), get(), get(), get())
    }

    // Koin registers each repository only under the interface type given here, so consumers must
    // ask for that interface; a lookup by the concrete class finds no definition.
    single<VldOfficeRepository> { OfficeRepository(get(), get()) }

    single<StatsRepository> { StatsRepositoryImpl(get()) }
}
