/*
 * Koin factory for GiftButtonSource that takes both constructor arguments from the resolving
 * scope.
 */
package app.di

import giftbutton.GiftButtonSource
import giftbutton.GiftButtonSourceImpl
import app.form.validation.UiMetadataCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * GiftButtonSourceImpl depends on the UI metadata cache and the gift-button element ids, in that order.
 */
object GiftButtonSourceFactory : (Scope, ParametersHolder) -> GiftButtonSource {
    /**
     * p1 is the resolving scope. p2 is never read, so parameters passed at injection have no
     * effect.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GiftButtonSource {
        return GiftButtonSourceImpl(
            p1.get<UiMetadataCache>(),
            p1.get<GiftButtonElements>(),
        )
    }
}
