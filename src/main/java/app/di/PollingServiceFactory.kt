/*
 * Koin definition wrapping the scope's PromoApi in PaymentPromoEventsRepo and exposing it as
 * PaymentPromoEventsSource. SubscriptionControllerFactory requests that type from the scope.
 */
package app.di

import app.data.api.service.PromoApi
import org.koin.core.scope.Scope
import payment.promo.PaymentPromoEventsRepo
import payment.promo.PaymentPromoEventsSource
import org.koin.core.parameter.ParametersHolder

object PollingServiceFactory : (Scope, ParametersHolder) -> PaymentPromoEventsSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentPromoEventsSource {
        return PaymentPromoEventsRepo(
            p1.get<PromoApi>(),
        )
    }
}
