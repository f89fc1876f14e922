/*
 * Declares Koin bindings for the app's pipelines, balance and transmission use cases, validators,
 * repositories and presenters, in two forms. AppModule is a function object: calling it with a
 * Module runs defineServices, which registers every binding into that module. appModule is a
 * ready-built Module from the module DSL that declares many of the same types, sometimes with a
 * different construction. Bindings made with single yield one instance per Koin container, built
 * on first resolution; factory bindings build a new instance on each request. Constructor
 * arguments come from get() calls, resolved by type only when an instance is built.
 */
package app.di

import org.koin.core.module.Module
import app.ui.base.SchedulerProvider
import app.validation.Validator
import app.resend.ResendTimer
import app.pipeline.history.TagHistoryPipeline
import app.pipeline.profile.ProfilePipeline
import app.pipeline.notifications.LsNotificationsPipeline
import app.pipeline.notifications.PushNotificationsPipeline
import app.pipeline.phone.PhoneConfirmationPipeline
import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.pipeline.payment.PaymentRedirectPipeline
import app.catalog.cache.NumberRelay
import app.balance.account.MesBalanceUseCase
import app.balance.account.MoeBalanceUseCase
import app.balance.account.TkoBalanceUseCase
import app.form.validation.AttributeErrorValidator
import app.form.validation.RequiredAttributesValidator
import accountinfo.AccountInfoFactory
import app.counter.transmission.MesTransmissionUseCase
import app.counter.transmission.MoeTransmissionUseCase
import app.counter.transmission.CounterCorrectionInteractor
import app.verification.restore.VerificationInfoLoader
import app.verification.restore.VerificationInfoSaver
import payment.screen.PaymentRegisterValidationUseCase
import app.client.core.domain.usecase.account.delete.DeleteAccountUseCase
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.question.gateway.QuestionGateway
import app.beltevia.ZensaNixService
import app.beltevia.ProfileSubscriptionUpdater
import app.banners.BannerInteractor
import app.account.AccountRepository
import app.counter.transmission.CountersInteractor
import accountinfo.AccountInfoStore
import app.profile.fillempty.ProfileSessionRepo
import account.add.presenter.AccountAddInteractor
import app.profile.fillempty.RegistrationFormsRepo
import app.verification.PhoneVerificationContract
import app.verification.EmailVerificationContract
import app.profile.fillempty.FillEmptyFieldsUseCase
import app.balance.period.BalancePeriodSource
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractor
import app.notice.repository.PushInteractor
import app.notice.routine.NoticeRoutine
import app.notice.repository.NotificationsInteractor
import payment.screen.PaymentScreenInteractor
import payment.promo.PaymentPromoEventsSource
import mir.registration.MirRegistrationSource
import giftbutton.GiftButtonSource
import app.catalog.cache.PromocodeService
import app.contract.interactor.ContractInteractor
import app.client.core.domain.usecase.account.inspection.ScheduledInspectionService
import app.client.core.domain.usecase.account.overpay.NotifyOverPayService
import app.beltevia.LsSubscrEmailService
import app.insurance.InsuranceModule
import app.profile.impl.PassportDataSource
import app.bankideas.repo.BankOfIdeasRepository
import app.subscribe.reasons.ReasonsGateway
import app.dordatix.repository.DordatixRepository
import app.form.validation.ElementTitleSource
import payment.screen.EprPaymentInteractor
import account.add.presenter.AccountAddPresenter
import accountinfo.AccountDataManager
import app.catalog.cache.NumberRelayImpl
import app.dordatix.repository.DordatixRepositoryImpl
import app.form.validation.ElementTitleProvider
import app.pipeline.lorlavan.LorlavanProfilePipelineImpl
import app.pipeline.notifications.LsNotificationsPipelineImpl
import app.pipeline.notifications.PushNotificationsPipelineImpl
import app.pipeline.payment.PaymentRedirectPipelineImpl
import app.pipeline.phone.PhoneConfirmationPipelineImpl
import app.pipeline.profile.ProfilePipelineImpl
import app.profile.fillempty.AuthInteractorImpl
import app.profile.fillempty.FillEmptyFieldsInteractor
import app.profile.fillempty.RegistrationInteractor
import app.resend.ResendTimerImpl
import app.subscribe.reasons.ReasonsGatewayImpl
import app.verification.EmailVerificationPresenter
import app.verification.PhoneVerificationPresenter
import payment.screen.EprPaymentInteractorImpl
import app.feature.accountinfo.AccountInfoFactoryImpl
import org.koin.dsl.module

/**
 * Implementing the function type lets a caller apply all bindings with AppModule(module), or pass
 * AppModule wherever a (Module) -> Unit is expected; nothing is registered until that call.
 */
object AppModule : (Module) -> Unit {

    /**
     * Extension on Module, so single and factory register straight into the receiver handed over
     * by invoke. In each call the type argument is the lookup key, so consumers must ask for the
     * interface, for example get<Validator>(), not the implementing class. Calls written as
     * definition = name pass a definition lambda held in that value instead of an inline block.
     */
    private fun Module.defineServices() {
        // single: one SchedulerProvider instance is created lazily and then shared by every
        // consumer in the container.
        single<SchedulerProvider>(definition = LocalRepositoryProvider)

        single<Validator>(definition = coreEngine)

        // Shared ResendTimerImpl, so every screen that resolves ResendTimer gets the same timer
        // object.
        single<ResendTimer> { ResendTimerImpl() }

        single<TagHistoryPipeline>(definition = ConfigProvider)

        single<ProfilePipeline> { ProfilePipelineImpl() }

        single<LsNotificationsPipeline> { LsNotificationsPipelineImpl() }

        single<PushNotificationsPipeline> { PushNotificationsPipelineImpl() }

        single<PhoneConfirmationPipeline> { PhoneConfirmationPipelineImpl() }

        single<LorlavanAuthPipeline>(definition = GroupSingleProvider)

        single<LorlavanProfilePipeline> { LorlavanProfilePipelineImpl() }

        single<PaymentRedirectPipeline> { PaymentRedirectPipelineImpl() }

        // The pipelines and NumberRelay above are singles, so each keeps one implementation
        // instance for the container's lifetime.
        single<NumberRelay> { NumberRelayImpl() }

        // factory: each resolution builds a fresh MesBalanceUseCase; its single argument is
        // resolved by the constructor's parameter type at that moment.
        factory<MesBalanceUseCase> { MesBalanceUseCase(get()) }

        factory<MoeBalanceUseCase> { MoeBalanceUseCase(get()) }

        factory<TkoBalanceUseCase> { TkoBalanceUseCase(get()) }

        factory<AttributeErrorValidator> { AttributeErrorValidator() }

        factory<RequiredAttributesValidator> { RequiredAttributesValidator() }

        // Here AccountInfoFactory comes from the CompositeModelFactory definition value, while
        // appModule builds it as AccountInfoFactoryImpl with two resolved arguments.
        factory<AccountInfoFactory>(definition = CompositeModelFactory)

        factory<MesTransmissionUseCase>(definition = ReportFactory)

        factory<MoeTransmissionUseCase>(definition = ScreenStateFactory)

        factory<CounterCorrectionInteractor>(definition = AccountStateFactory)

        factory<VerificationInfoLoader>(definition = LegacyTransportProvider)

        factory<VerificationInfoSaver>(definition = SessionHandlerFactory)

        factory<PaymentRegisterValidationUseCase>(definition = FeatureGatewayFactory)

        factory<DeleteAccountUseCase>(definition = RemoveAccountFactory)

        // AppCache, AccountRepository and ContractInteractor are the only definition-value
        // bindings declared as single, so their consumers share one instance instead of getting
        // fresh copies.
        single<AppCache>(definition = DeviceIdentityProvider)

        factory<CatalogSource>(definition = NotificationPresenterFactory)

        factory<QuestionGateway>(definition = TariffSyncFactory)

        factory<ZensaNixService>(definition = coordinatorDefinition)

        factory<ProfileSubscriptionUpdater>(definition = overpayModule)

        factory<BannerInteractor>(definition = serviceDefinition)

        single<AccountRepository>(definition = dispatcherDefinition)

        factory<CountersInteractor>(definition = controllerDefinition)

        // The get() calls follow the AccountDataManager constructor's parameters in order and are
        // each resolved by type, so two parameters of the same type go through the same binding.
        factory<AccountInfoStore> { AccountDataManager(get(), get(), get(), get(), get(), get(), get()) }

        factory<ProfileSessionRepo> { AuthInteractorImpl(get(), get(), get(), get(), get(), get()) }

        factory<AccountAddInteractor> { AccountAddPresenter(get(), get(), get(), get(), get()) }

        factory<RegistrationFormsRepo> { RegistrationInteractor(get(), get(), get(), get(), get(), get()) }

        // Bound as factory, so each request creates a separate PhoneVerificationPresenter with its
        // own six resolved dependencies.
        factory<PhoneVerificationContract> { PhoneVerificationPresenter(get(), get(), get(), get(), get(), get()) }

        factory<EmailVerificationContract> { EmailVerificationPresenter(get()) }

        factory<FillEmptyFieldsUseCase> { FillEmptyFieldsInteractor(get(), get(), get(), get(), get()) }

        factory<BalancePeriodSource>(definition = ScreenDependencyFactory)

        factory<ProfileEmailSubscriptionsInteractor>(definition = ProfileEmailSubscriptionsFactory)

        factory<PushInteractor>(definition = OrderCompositeFactory)

        factory<NoticeRoutine>(definition = ChartPresenterFactory)

        factory<NotificationsInteractor>(definition = ReceiptPresenterFactory)

        factory<PaymentScreenInteractor>(definition = SubscriptionControllerFactory)

        factory<PaymentPromoEventsSource>(definition = PollingServiceFactory)

        factory<MirRegistrationSource>(definition = AuthTokenFactory)

        factory<GiftButtonSource>(definition = GiftButtonSourceFactory)

        factory<PromocodeService>(definition = NotificationStoreFactory)

        single<ContractInteractor>(definition = ReadingsTrackerFactory)

        factory<ScheduledInspectionService>(definition = processorDefinition)

        factory<NotifyOverPayService>(definition = reportDefinition)

        factory<LsSubscrEmailService>(definition = validatorDefinition)

        // InsuranceModule is resolved like any other type here; it is a factory binding, not a
        // Koin module.
        factory<InsuranceModule>(definition = insuranceModule)

        factory<PassportDataSource>(definition = handleDefinition)

        factory<BankOfIdeasRepository>(definition = adapterRepository)

        factory<ReasonsGateway> { ReasonsGatewayImpl(get()) }

        factory<DordatixRepository> { DordatixRepositoryImpl(get(), get()) }

        factory<ElementTitleSource> { ElementTitleProvider(get(), get()) }

        // EprPaymentInteractor is interface-keyed, so consumers asking for
        // EprPaymentInteractorImpl directly would not match this binding.
        factory<EprPaymentInteractor> { EprPaymentInteractorImpl(get(), get()) }

    }

    /**
     * Applies defineServices to the given module; no key is declared twice inside defineServices,
     * so the order of registration does not change which binding a type resolves to.
     */
    override fun invoke(module: Module) = module.defineServices()
}

/**
 * Standalone module value. It repeats the constructor-built bindings of defineServices except
 * ResendTimer's neighbours keyed by definition values, which appear only in AppModule, such as
 * Validator, AppCache and LorlavanAuthPipeline.
 */
val appModule = module {

    single<LorlavanProfilePipeline> { LorlavanProfilePipelineImpl() }

    single<PaymentRedirectPipeline> { PaymentRedirectPipelineImpl() }

    single<NumberRelay> { NumberRelayImpl() }

    // With no type argument the key is the concrete class, which matches the explicit
    // MesBalanceUseCase key in AppModule because that class is bound to itself there too.
    factory { MesBalanceUseCase(get()) }
    factory { MoeBalanceUseCase(get()) }
    factory { TkoBalanceUseCase(get()) }

    // The two validators take no arguments, so each request returns a new instance with nothing
    // resolved from the container.
    factory { RequiredAttributesValidator() }
    factory { AttributeErrorValidator() }

    // Each get() is resolved by parameter type at creation time; a missing binding for any of the
    // seven fails only when AccountInfoStore is first requested, not at startup.
    factory<AccountInfoStore> {
        AccountDataManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Six dependencies are resolved each time ProfileSessionRepo is requested, since this is a
    // factory.
    factory<ProfileSessionRepo> { AuthInteractorImpl(get(), get(), get(), get(), get(), get()) }

    factory<AccountAddInteractor> { AccountAddPresenter(get(), get(), get(), get(), get()) }

    factory<RegistrationFormsRepo> { RegistrationInteractor(get(), get(), get(), get(), get(), get()) }

    factory<EmailVerificationContract> { EmailVerificationPresenter(get()) }

    factory<PhoneVerificationContract> { PhoneVerificationPresenter(get(), get(), get(), get(), get(), get()) }

    // As in AppModule, ResendTimer is a single, so one ResendTimerImpl is shared by every consumer
    // of this module.
    single<ResendTimer> { ResendTimerImpl() }

    factory<FillEmptyFieldsUseCase> { FillEmptyFieldsInteractor(get(), get(), get(), get(), get()) }

    factory<ReasonsGateway> { ReasonsGatewayImpl(get()) }

    factory<DordatixRepository> { DordatixRepositoryImpl(get(), get()) }

    // ProfilePipeline stays a single in both declarations, so every consumer of it shares one
    // instance.
    single<ProfilePipeline> { ProfilePipelineImpl() }

    factory<ElementTitleSource> { ElementTitleProvider(get(), get()) }

    // Constructed from two resolved dependencies, unlike the definition-value binding for
    // AccountInfoFactory in AppModule.
    factory<AccountInfoFactory> { AccountInfoFactoryImpl(get(), get()) }

    // The notification and phone confirmation pipelines are singles, so producers and consumers
    // resolving them reach the same instance.
    single<LsNotificationsPipeline> { LsNotificationsPipelineImpl() }

    single<PushNotificationsPipeline> { PushNotificationsPipelineImpl() }

    single<PhoneConfirmationPipeline> { PhoneConfirmationPipelineImpl() }
}
