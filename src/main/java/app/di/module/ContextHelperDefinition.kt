/*
 * Koin factory that supplies Caption as a QuestionStringProvider wrapping the registered Context.
 */
package app.di.module

import android.content.Context
import app.data.resources.QuestionStringProvider
import app.resources.Caption
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextHelperDefinition : Function2<Scope, ParametersHolder, Caption> {
    /**
     * Context is resolved without a qualifier, and get throws if none is registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            QuestionStringProvider(p1.get(Context::class, null, null))
}
