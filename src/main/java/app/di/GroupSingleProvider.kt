package app.di

import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.pipeline.lorlavan.LorlavanAuthPipelineImpl
import org.koin.core.scope.Scope

/**
 * Returns a new LorlavanAuthPipelineImpl per call and takes nothing from the scope.
 */
object GroupSingleProvider : (Scope, p.b.b.i.a_2) -> LorlavanAuthPipeline {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): LorlavanAuthPipeline {
        return LorlavanAuthPipelineImpl()
    }
}
