/*
 * Koin factory that builds AppInfo from the registered Application and returns it as
 * LabelWithTimestamp.
 */
package app.di.module

import android.app.Application
import app.di.LabelWithTimestamp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApplicationDefinition : Function2<Scope, ParametersHolder, LabelWithTimestamp> {
    /**
     * p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            AppInfo(p1.get(Application::class, null, null))
}
