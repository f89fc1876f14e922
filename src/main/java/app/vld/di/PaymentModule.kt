/*
 * Builds a Koin module that binds profile, office and payment-redirect interfaces to their vld
 * implementations. Each binding is a factory, so every lookup creates a new instance. Each get()
 * resolves one constructor argument from the graph by that parameter's type.
 */
package app.vld.di

import app.vld.profile.update.ProfileUpdateInteractor
import app.vld.redirect.FixedRedirectFlag
import app.vld.redirect.PaymentRedirectHandler
import support.office.OfficeLocationRepo
import app.vld.office.interactor.VldOfficesInteractor
import payment.screen.HintProvider
import payment.screen.PaymentRedirectUseCase
import app.profile.impl.ProfileSource
import org.koin.dsl.module

val paymentModule =
    module {
        factory<ProfileSource> {
            // All twelve arguments are resolved by type, so each type must be defined in some
            // loaded module.
            ProfileUpdateInteractor(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        factory<OfficeLocationRepo> {
            VldOfficesInteractor(get())
        }
        factory<PaymentRedirectUseCase> {
            PaymentRedirectHandler(get(), get())
        }
        factory<HintProvider> { FixedRedirectFlag() }
    }
