package app.pipeline.lorlavan

import app.pipeline.base.BasePipeline

/**
 * Signals Lorlavan authorization, passing a String payload.
 */
class LorlavanAuthPipelineImpl : BasePipeline<String>(), LorlavanAuthPipeline {

    companion object {
        /** Сигнал об авторизации через СудИР*/
        private const val TAG_LORLAVAN_AUTH: String = "lorlavan_auth"
    }

    override val tag: String get() = TAG_LORLAVAN_AUTH
}
