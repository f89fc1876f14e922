package app.di

import app.data.api.service.PromoApi
import org.koin.core.scope.Scope
import payment.promo.PaymentPromoEventsRepo
import payment.promo.PaymentPromoEventsSource

/**
 * PaymentPromoEventsRepo is the PaymentPromoEventsSource implementation and depends solely on
 * PromoApi.
 */
object PollingServiceFactory : (Scope, p.b.b.i.a_2) -> PaymentPromoEventsSource {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): PaymentPromoEventsSource {
        return PaymentPromoEventsRepo(
            p1.get<PromoApi>(),
        )
    }
}
