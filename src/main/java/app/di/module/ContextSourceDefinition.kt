/*
 * Koin factory that returns an AppContextProvider over the scope's Context, typed as ApiMarker.
 */
package app.di.module

import android.content.Context
import app.data.api.service.ApiMarker
import app.data.profile.AppContextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextSourceDefinition : Function2<Scope, ParametersHolder, ApiMarker> {
    /**
     * Context is fetched without a qualifier, and the parameters in p2 are unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            AppContextProvider(p1.get(Context::class, null, null))
}
