/*
 * Koin factory that supplies RegistrationResources as a MessageStringProvider holding the scope's
 * Context.
 */
package app.di.module

import android.content.Context
import app.data.resources.messages.MessageStringProvider
import app.profile.fillempty.RegistrationResources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextStoreDefinition : Function2<Scope, ParametersHolder, RegistrationResources> {
    /**
     * get throws if no Context is registered, so a null is never passed to the provider.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            MessageStringProvider(p1.get(Context::class, null, null))
}
