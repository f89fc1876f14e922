package app.di

import giftbutton.GiftButtonSource
import giftbutton.GiftButtonSourceImpl
import app.form.validation.UiMetadataCache
import org.koin.core.scope.Scope

/**
 * GiftButtonSourceImpl depends on the UI metadata cache and AppConfig, in that order.
 */
object BillingDetailsFactory : (Scope, p.b.b.i.a_2) -> GiftButtonSource {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): GiftButtonSource {
        return GiftButtonSourceImpl(
            p1.get<UiMetadataCache>(),
            p1.get<AppConfig>(),
        )
    }
}
