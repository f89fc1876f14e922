/*
 * Koin definition object that supplies GiftButtonElements.
 */
package app.di.module

import app.di.GiftButtonElements
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds GiftButtonElements to a new GiftButtonResolver with no dependencies.
 */
object GiftButtonElementsDefinition : Function2<Scope, ParametersHolder, GiftButtonElements> {
    /**
     * Both arguments are ignored, and every call returns a new GiftButtonResolver.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            GiftButtonResolver()
}
