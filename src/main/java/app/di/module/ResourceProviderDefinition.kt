/*
 * Supplies LocalizedText as a CounterStringProvider. It is built only from the Context resolved
 * from the scope, so Context must be registered.
 */
package app.di.module

import android.content.Context
import app.data.resources.CounterStringProvider
import app.resources.LocalizedText
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourceProviderDefinition : Function2<Scope, ParametersHolder, LocalizedText> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LocalizedText {
        return CounterStringProvider(
            p1.get(Context::class, null, null)
        )
    }
}
