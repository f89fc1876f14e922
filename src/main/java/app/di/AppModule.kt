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

/**
 * Implementing the function type lets this object be called as AppModule(module) or passed
 * wherever a (Module) -> Unit is expected, so callers never touch defineServices directly.
 */
object AppModule : (Module) -> Unit {

    /**
     * Each definition is keyed by the type in angle brackets, not by the constructed class.
     * Consumers must ask for that interface type. Binding the same type twice in one container
     * either overrides the first definition or fails at start, depending on the container's
     * override setting. Definitions are resolved lazily, so their order in this block does not
     * matter.
     */
    private fun Module.defineServices() {
        // single builds one instance per Koin container on first request and returns it on every
        // later request. Its get() calls therefore run once, and whatever they return is kept for
        // the container's lifetime.
        single<SchedulerProvider> {
            LocalRepositoryProvider(schedulerProvider = get(), netRepository = get())
        }

        single<Validator> {
            EngineDefinition(put = get(), addObject = get())
        }

        single<ResendTimer> {
            RegistrySingleton(reportHandler = get(), configResolver = get(), pipelineDispatcher = get(), clock = get())
        }

        single<TagHistoryPipeline> {
            ConfigProvider(engineController = get(), commonImageProvider = get(), processor = get(), adapterDispatcher = get())
        }

        single<ProfilePipeline> {
            ControllerSingleton(ioScheduler = get(), pipelineFactory = get(), pipelineResolver = get())
        }

        single<LsNotificationsPipeline> {
            AdapterSingleton(configBinder = get())
        }

        single<PushNotificationsPipeline> {
            DispatcherSingleton(store = get(), dispatcher = get(), adapter = get())
        }

        single<PhoneConfirmationPipeline> {
            CacheSingleton(lorlavanApi = get(), pipelineFactory = get(), pipelineResolver = get(), accountInfoDao = get(), dispatcher = get())
        }

        single<LorlavanAuthPipeline> {
            GroupSingleProvider(schedulerProvider = get())
        }

        single<LorlavanProfilePipeline> {
            // Koin keys definitions by class alone, so the String type argument is not part of the
            // lookup. Without a qualifier, only one SingleResolver binding can be told apart.
            DefaultServiceSingleton(singleResolver = get<SingleResolver<String>>(), lorlavanProvider = get<LorlavanProvider>(), profileStoreProvider = get<ProfileStoreProvider>())
        }

        single<PaymentRedirectPipeline> {
            BasicStoreSingleton(basicApiProvider = get<BasicApiProvider>(), singleResolver = get<SingleResolver<String>>(), loginStoreProvider = get<LoginStoreProvider>())
        }

        single<NumberRelay> {
            DefaultHelperSingleton(singleResolver = get<SingleResolver<String>>(), lorlavanProvider = get<LorlavanProvider>(), welcomeRepository = get<WelcomeRepository>())
        }

        // factory builds a new instance on every resolution. State held by one consumer's copy is
        // never seen by another, and the dependencies are resolved again each time.
        factory<MesBalanceUseCase> {
            TrackerFactory(basicApiProvider = get<BasicApiProvider>(), singleResolver = get<SingleResolver<String>>(), observer = get<Observer>(), eventBus = get<EventBus>())
        }

        factory<MoeBalanceUseCase> {
            ObserverFactory(pipelineResolver = get<PipelineResolver>(), pushPermissionProvider = get<PushPermissionProvider>(), networkTracker = get<NetworkTracker>())
        }

        factory<TkoBalanceUseCase> {
            CounterFactory(dataProvider = get(), schedulerProvider = get())
        }

        factory<AttributeErrorValidator> {
            ConfigFactory(userActionTracker = get(), profileDataHandler = get())
        }

        factory<RequiredAttributesValidator> {
            ClockFactory(config = get(), sessionHandler = get())
        }

        factory<AccountInfoFactory> {
            // Manager<AccountInfo> is looked up by the Manager class alone. Another Manager
            // binding with a different type argument would collide with this one.
            CompositeModelFactory(lorlavanRepository = get<LorlavanRepository>(), lorlavanProvider = get<LorlavanProvider>(), accountInfoUseCase = get<AccountInfoUseCase>(), balanceInfoUseCase = get<BalanceInfoUseCase>(), providerUseCase = get<ProviderUseCase>(), calendarUseCase = get<CalendarUseCase>(), contractUseCase = get<ContractUseCase>(), manager = get<Manager<AccountInfo>>())
        }

        factory<MesTransmissionUseCase> {
            ReportFactory(basicApiProvider = get<BasicApiProvider>(), singleResolver = get<SingleResolver<String>>(), validator = get<CounterDataValidator>(), analyticsInteractor = get<AnalyticsInteractor>())
        }

        factory<MoeTransmissionUseCase> {
            ScreenStateFactory(basicApiProvider = get<BasicApiProvider>(), singleResolver = get<SingleResolver<String>>(), dataValidator = get<CounterDataValidator>())
        }

        factory<CounterCorrectionInteractor> {
            AccountStateFactory(basicApiProvider = get<BasicApiProvider>(), singleResolver = get<SingleResolver<String>>(), dataValidator = get<CounterDataValidator>())
        }

        factory<VerificationInfoLoader> {
            // An explicit type argument fixes the lookup type even when the constructor parameter
            // is declared as a supertype. A bare get() would ask for the parameter's declared type
            // instead.
            LegacyTransportProvider(schedulerProvider = get<SchedulerProvider>(), cacheInteractor = get<CacheInteractor>(), paymentsRepository = get<PaymentsRepository>())
        }

        factory<VerificationInfoSaver> {
            SessionHandlerFactory(configAccessor = get<ConfigAccessor>(), dataStoreKeyValueStorage = get<DataStoreKeyValueStorage>())
        }

        factory<PaymentRegisterValidationUseCase> {
            FeatureGatewayFactory(basicApiProvider = get<BasicApiProvider>(), singleResolver = get<SingleResolver<String>>(), schedulerProvider = get<SchedulerProvider>())
        }

        factory<DeleteAccountUseCase> {
            RemoveAccountFactory(tumblerProvider = get(), deviceInfoProvider = get())
        }

        // Because this is a single, the Context resolved here is captured once and reused by every
        // consumer of AppCache.
        single<AppCache> {
            DeviceIdentityProvider(context = get())
        }

        factory<CatalogSource> {
            // A bare get() takes its type from the named constructor parameter. If that
            // parameter's type changes, the lookup changes with it and may need a new binding.
            NotificationPresenterFactory(accountNumberProvider = get<AccountNumberProvider>(), region = get<Region>())
        }

        factory<QuestionGateway> {
            TariffSyncFactory(featureChecker = get(), syncRemoteSource = get())
        }

        factory<ZensaNixService> {
            CoordinatorDefinition(preferencesStorage = get())
        }

        factory<ProfileSubscriptionUpdater> {
            ChannelDefinition(apiProvider = get(), cacheInteractor = get())
        }

        factory<BannerInteractor> {
            ServiceDefinition(repository = get(), accountSingleProvider = get(), eventQueue = get(), emptyProvider = get())
        }

        factory<AccountRepository> {
            DispatcherDefinition(schedulerProvider = get(), registryController = get())
        }

        factory<CountersInteractor> {
            ControllerDefinition(router = get(), configInfoUseCase = get(), schedulerProvider = get())
        }

        factory<AccountInfoStore> {
            PipelineFactory(context = get(), viewModel = get())
        }

        factory<ProfileSessionRepo> {
            ProcessorFactory(basicPackageMeta = get(), schedulerProvider = get())
        }

        factory<AccountAddInteractor> {
            ModelFactory(userProvider = get(), profileDataStore = get(), profileApi = get(), lsUchetSource = get())
        }

        factory<RegistrationFormsRepo> {
            ManagerFactory(apiProvider = get(), deviceInfovProvider = get(), deviceKeyProvider = get())
        }

        factory<PhoneVerificationContract> {
            ControllerFactory(userActionTracker = get(), featureCatalog = get())
        }

        factory<EmailVerificationContract> {
            ValidatorFactory(validator = get(), eventProcessor = get())
        }

        factory<FillEmptyFieldsUseCase> {
            ExporterFactory(remoteDataSource = get(), localDataStore = get())
        }

        factory<BalancePeriodSource> {
            ScreenDependencyFactory(idViews = get(), activeSession = get())
        }

        factory<ProfileEmailSubscriptionsInteractor> {
            ProfileEmailSubscriptionsFactory(appContext = get(), dependencyConnector = get())
        }

        factory<PushInteractor> {
            OrderCompositeFactory(userProvider = get())
        }

        factory<NoticeRoutine> {
            ChartPresenterFactory(sessionSharedPrefs = get(), schedulerProvider = get())
        }

        factory<NotificationsInteractor> {
            ReceiptPresenterFactory(notificationViewModel = get(), historyViewModel = get(), schedulerProvider = get())
        }

        factory<PaymentScreenInteractor> {
            SubscriptionControllerFactory(router = get(), receiptsInteractor = get(), schedulerProvider = get())
        }

        factory<PaymentPromoEventsSource> {
            PollingServiceFactory(basicApiProvider = get(), singleResolver = get(), schedulerProvider = get())
        }

        factory<MirRegistrationSource> {
            AuthTokenFactory(apiProvider = get(), countersInteractor = get(), localResourceSource = get())
        }

        factory<GiftButtonSource> {
            BillingDetailsFactory(billingSource = get(), calendarStoreRemoteSource = get())
        }

        factory<PromocodeService> {
            NotificationStoreFactory(boundsProvider = get(), repositoryWrapper = get())
        }

        factory<ContractInteractor> {
            ReadingsTrackerFactory(supportRepository = get(), counterDataRepository = get(), schedulerProvider = get())
        }

        factory<ScheduledInspectionService> {
            ProcessorDefinition(basicApiProvider = get(), epdDepsProvider = get(), singleResolver = get())
        }

        factory<NotifyOverPayService> {
            ReportDefinition(overPaymentService = get(), initialDataProvider = get(), schedulerProvider = get())
        }

        factory<LsSubscrEmailService> {
            ValidatorDefinition(basicApiProvider = get(), elsSingleResolver = get())
        }

        factory<InsuranceModule> {
            GatewayDefinition(lorlavanRepository = get(), lorlavanProvider = get())
        }

        factory<PassportDataSource> {
            HandlerDefinition(configStorage = get())
        }

        factory<BankOfIdeasRepository> {
            AdapterDefinition(basicApiProvider = get(), basicStoreProvider = get(), renderer = get())
        }

        factory<ReasonsGateway> {
            SubscriptionFactory(billingScreenProvider = get(), billingWrapper = get(), appPackageInfo = get())
        }

        factory<DordatixRepository> {
            ListPresenterFactory(attributesSource = get(), validationSource = get(), engineController = get())
        }

        factory<ElementTitleSource> {
            ProviderFactory(profileDataHandler = get(), config = get(), profileConfigurator = get())
        }

        factory<EprPaymentInteractor> {
            // All six dependencies are resolved on every request for EprPaymentInteractor. Any
            // that are bound as factories are created afresh for each new interactor.
            ResolverFactory(paymentRepository = get(), promoCodeService = get(), promoControllerSource = get(), contractRepository = get(), builder = get(), paymentValidator = get())
        }

    }

    /**
     * Adds every definition above to the module passed in. Calling it twice on the same module
     * binds each type twice.
     */
    override fun invoke(module: Module) = module.defineServices()
}
