package app.di

import app.api.AppDataSource
import app.data.api.service.ElementApi
import org.koin.core.scope.Scope
import payment.promo.PaymentPromoEventsSource
import payment.screen.HintProvider
import payment.screen.PaymentRegisterValidationUseCase
import payment.screen.PaymentScreenInteractor
import payment.screen.PaymentScreenInteractorImpl

/**
 * Five dependencies in fixed constructor order; PaymentRegisterValidationUseCase and
 * PaymentPromoEventsSource are themselves produced by other factories here, so those must be
 * registered too.
 */
object SubscriptionControllerFactory : (Scope, p.b.b.i.a_2) -> PaymentScreenInteractor {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): PaymentScreenInteractor {
        return PaymentScreenInteractorImpl(
            p1.get<HintProvider>(),
            p1.get<ElementApi>(),
            p1.get<AppDataSource>(),
            p1.get<PaymentRegisterValidationUseCase>(),
            p1.get<PaymentPromoEventsSource>(),
        )
    }
}
