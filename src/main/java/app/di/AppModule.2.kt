package app.di

import accountinfo.AccountInfoFactory
import app.feature.accountinfo.AccountInfoFactoryImpl
import app.balance.account.MesBalanceUseCase
import app.balance.account.MoeBalanceUseCase
import app.balance.account.TkoBalanceUseCase
import account.add.presenter.AccountAddInteractor
import account.add.presenter.AccountAddPresenter
import accountinfo.AccountDataManager
import accountinfo.AccountInfoStore
import app.catalog.cache.NumberRelay
import app.catalog.cache.NumberRelayImpl
import app.dordatix.repository.DordatixRepository
import app.dordatix.repository.DordatixRepositoryImpl
import app.profile.fillempty.ProfileSessionRepo
import app.profile.fillempty.AuthInteractorImpl
import app.profile.fillempty.FillEmptyFieldsInteractor
import app.profile.fillempty.FillEmptyFieldsUseCase
import app.profile.fillempty.RegistrationInteractor
import app.profile.fillempty.RegistrationFormsRepo
import app.subscribe.reasons.ReasonsGateway
import app.subscribe.reasons.ReasonsGatewayImpl
import app.form.validation.AttributeErrorValidator
import app.form.validation.ElementTitleProvider
import app.form.validation.ElementTitleSource
import app.form.validation.RequiredAttributesValidator
import app.verification.EmailVerificationContract
import app.verification.EmailVerificationPresenter
import app.verification.PhoneVerificationContract
import app.verification.PhoneVerificationPresenter
import app.resend.ResendTimer
import app.resend.ResendTimerImpl
import app.pipeline.notifications.LsNotificationsPipeline
import app.pipeline.notifications.LsNotificationsPipelineImpl
import app.pipeline.notifications.PushNotificationsPipeline
import app.pipeline.notifications.PushNotificationsPipelineImpl
import app.pipeline.payment.PaymentRedirectPipeline
import app.pipeline.payment.PaymentRedirectPipelineImpl
import app.pipeline.phone.PhoneConfirmationPipeline
import app.pipeline.phone.PhoneConfirmationPipelineImpl
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfilePipelineImpl
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.pipeline.lorlavan.LorlavanProfilePipelineImpl
import org.koin.dsl.module

/**
 * Koin module: each single is created once and shared by everything that resolves it, while each
 * factory builds a fresh instance on every get(). Swapping the two changes whether callers see the
 * same state.
 */
val appModule = module {

    // Pipelines are singles, so the producer and all subscribers resolve the same instance; as a
    // factory, each side would get its own pipeline and events would not reach the other.
    single<LorlavanProfilePipeline> { LorlavanProfilePipelineImpl() }

    single<PaymentRedirectPipeline> { PaymentRedirectPipelineImpl() }

    single<NumberRelay> { NumberRelayImpl() }

    // Each use case gets a new instance per request; the one argument is resolved from whatever
    // binding matches its declared type.
    factory { MesBalanceUseCase(get()) }
    factory { MoeBalanceUseCase(get()) }
    factory { TkoBalanceUseCase(get()) }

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

    factory<ProfileSessionRepo> { AuthInteractorImpl(get(), get(), get(), get(), get(), get()) }

    factory<AccountAddInteractor> { AccountAddPresenter(get(), get(), get(), get(), get()) }

    factory<RegistrationFormsRepo> { RegistrationInteractor(get(), get(), get(), get(), get(), get()) }

    factory<EmailVerificationContract> { EmailVerificationPresenter(get()) }

    factory<PhoneVerificationContract> { PhoneVerificationPresenter(get(), get(), get(), get(), get(), get()) }

    // Single so the resend countdown survives re-creation of the verification presenters, which
    // are factories and rebuilt on each resolve.
    single<ResendTimer> { ResendTimerImpl() }

    factory<FillEmptyFieldsUseCase> { FillEmptyFieldsInteractor(get(), get(), get(), get(), get()) }

    factory<ReasonsGateway> { ReasonsGatewayImpl(get()) }

    factory<DordatixRepository> { DordatixRepositoryImpl(get(), get()) }

    single<ProfilePipeline> { ProfilePipelineImpl() }

    // Bound to the interface, so consumers must request ElementTitleSource; asking for
    // ElementTitleProvider directly finds no definition.
    factory<ElementTitleSource> { ElementTitleProvider(get(), get()) }

    factory<AccountInfoFactory> { AccountInfoFactoryImpl(get(), get()) }

    single<LsNotificationsPipeline> { LsNotificationsPipelineImpl() }

    single<PushNotificationsPipeline> { PushNotificationsPipelineImpl() }

    single<PhoneConfirmationPipeline> { PhoneConfirmationPipelineImpl() }
}
