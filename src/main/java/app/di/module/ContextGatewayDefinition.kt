/*
 * Koin factory that binds RegistrationTexts to an AuthStringProvider built on the scope's Context.
 */
package app.di.module

import android.content.Context
import app.data.resources.auth.AuthStringProvider
import app.profile.fillempty.RegistrationTexts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextGatewayDefinition : Function2<Scope, ParametersHolder, RegistrationTexts> {
    /**
     * The ParametersHolder is not read, so parameters passed by callers have no effect.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            AuthStringProvider(p1.get(Context::class, null, null))
}
