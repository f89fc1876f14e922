package app.di

import app.ui.base.AppSchedulers
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope

/**
 * Provides AppSchedulers as SchedulerProvider; each invocation creates a fresh instance with no
 * scope lookups.
 */
object LocalRepositoryProvider : (Scope, p.b.b.i.a_2) -> SchedulerProvider {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): SchedulerProvider {
        return AppSchedulers()
    }
}
