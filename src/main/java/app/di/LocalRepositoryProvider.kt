/*
 * Koin definition that returns a new AppSchedulers as the SchedulerProvider. It makes no scope
 * lookups and does not use injection parameters.
 */
package app.di

import app.ui.base.AppSchedulers
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LocalRepositoryProvider : (Scope, ParametersHolder) -> SchedulerProvider {
    override fun invoke(p1: Scope, p2: ParametersHolder): SchedulerProvider {
        return AppSchedulers()
    }
}
