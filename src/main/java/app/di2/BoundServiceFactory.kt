/*
 * Supplies a PushIntentHandler wherever an IntentHandler is requested, with both of its
 * dependencies resolved from the Koin scope by type.
 */
package app.di2

import app.push.intent.IntentHandler
import app.push.intent.PushIntentHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BoundServiceFactory : Function2<Scope, ParametersHolder, IntentHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IntentHandler {
        return PushIntentHandler(scope.get(), scope.get())
    }
}
