package app.di

import app.pipeline.history.TagHistoryPipeline
import app.pipeline.history.TagHistoryPipelineImpl
import org.koin.core.scope.Scope

/**
 * TagHistoryPipelineImpl takes no dependencies; BalancePeriodRepository consumes this binding.
 */
object ConfigProvider : (Scope, p.b.b.i.a_2) -> TagHistoryPipeline {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): TagHistoryPipeline {
        return TagHistoryPipelineImpl()
    }
}
