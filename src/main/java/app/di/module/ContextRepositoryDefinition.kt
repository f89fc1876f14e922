/*
 * Koin factory that binds ErrorMessages to an ActionStringProvider constructed with the Context
 * from the scope.
 */
package app.di.module

import android.content.Context
import app.data.resources.ActionStringProvider
import app.resources.ErrorMessages
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextRepositoryDefinition : Function2<Scope, ParametersHolder, ErrorMessages> {
    /**
     * Each call constructs a new ActionStringProvider.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            ActionStringProvider(p1.get(Context::class, null, null))
}
