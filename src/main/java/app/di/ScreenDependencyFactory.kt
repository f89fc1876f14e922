/*
 * Koin definition building BalancePeriodRepository from Preferences and TagHistoryPipeline and
 * exposing it as BalancePeriodSource. The scope must provide a TagHistoryPipeline, which is the
 * type ConfigProvider produces.
 */
package app.di

import app.balance.period.BalancePeriodRepository
import app.balance.period.BalancePeriodSource
import app.pipeline.history.TagHistoryPipeline
import app.remote.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ScreenDependencyFactory : (Scope, ParametersHolder) -> BalancePeriodSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): BalancePeriodSource {
        return BalancePeriodRepository(
            p1.get<Preferences>(),
            p1.get<TagHistoryPipeline>(),
        )
    }
}
