/*
 * Koin factory that wraps the scope's Context in a ContextHolder and returns it as ResourceTag.
 */
package app.di.module

import android.content.Context
import app.data.resources.ContextHolder
import app.resources.ResourceTag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextProviderDefinition : Function2<Scope, ParametersHolder, ResourceTag> {
    /**
     * p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            ContextHolder(p1.get(Context::class, null, null))
}
