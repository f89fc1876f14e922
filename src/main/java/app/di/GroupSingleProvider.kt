package app.di

import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.pipeline.lorlavan.LorlavanAuthPipelineImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Returns a new LorlavanAuthPipelineImpl per call and takes nothing from the scope.
 */
object GroupSingleProvider : (Scope, ParametersHolder) -> LorlavanAuthPipeline {
    override fun invoke(p1: Scope, p2: ParametersHolder): LorlavanAuthPipeline {
        return LorlavanAuthPipelineImpl()
    }
}
