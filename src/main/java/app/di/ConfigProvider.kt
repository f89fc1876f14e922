/*
 * Koin definition that returns a fresh TagHistoryPipelineImpl as TagHistoryPipeline on each
 * invocation. It resolves nothing from the scope and ignores parameters.
 */
package app.di

import app.pipeline.history.TagHistoryPipeline
import app.pipeline.history.TagHistoryPipelineImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConfigProvider : (Scope, ParametersHolder) -> TagHistoryPipeline {
    override fun invoke(p1: Scope, p2: ParametersHolder): TagHistoryPipeline {
        return TagHistoryPipelineImpl()
    }
}
