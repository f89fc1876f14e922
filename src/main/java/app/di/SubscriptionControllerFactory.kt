/*
 * Koin definition assembling PaymentScreenInteractorImpl and exposing it as
 * PaymentScreenInteractor. It makes five scope lookups, and two of them request the types
 * FeatureGatewayFactory and PollingServiceFactory produce.
 */
package app.di

import app.api.AppDataSource
import app.data.api.service.ElementApi
import org.koin.core.scope.Scope
import payment.promo.PaymentPromoEventsSource
import payment.screen.HintProvider
import payment.screen.PaymentRegisterValidationUseCase
import payment.screen.PaymentScreenInteractor
import payment.screen.PaymentScreenInteractorImpl
import org.koin.core.parameter.ParametersHolder

object SubscriptionControllerFactory : (Scope, ParametersHolder) -> PaymentScreenInteractor {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentScreenInteractor {
        // Argument order: HintProvider, ElementApi, AppDataSource,
        // PaymentRegisterValidationUseCase, PaymentPromoEventsSource. A missing definition for any
        // one makes Scope.get throw.
        return PaymentScreenInteractorImpl(
            p1.get<HintProvider>(),
            p1.get<ElementApi>(),
            p1.get<AppDataSource>(),
            p1.get<PaymentRegisterValidationUseCase>(),
            p1.get<PaymentPromoEventsSource>(),
        )
    }
}
