package app.di

import app.balance.period.BalancePeriodRepository
import app.balance.period.BalancePeriodSource
import app.pipeline.history.TagHistoryPipeline
import app.remote.Preferences
import org.koin.core.scope.Scope

/**
 * Binds BalancePeriodSource to BalancePeriodRepository; both dependencies are resolved from the
 * same scope on every invocation.
 */
object ScreenDependencyFactory : (Scope, p.b.b.i.a_2) -> BalancePeriodSource {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): BalancePeriodSource {
        return BalancePeriodRepository(
            p1.get<Preferences>(),
            p1.get<TagHistoryPipeline>(),
        )
    }
}
