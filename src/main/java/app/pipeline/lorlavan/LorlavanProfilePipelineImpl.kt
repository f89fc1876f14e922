package app.pipeline.lorlavan

import app.pipeline.base.BasePipeline

/**
 * Signals that a Lorlavan profile was received, passing a String payload.
 */
class LorlavanProfilePipelineImpl : BasePipeline<String>(), LorlavanProfilePipeline {

    companion object {
        /** Сигнал о получении профиля из СудИР*/
        private const val TAG_LORLAVAN_PROFILE: String = "lorlavan_profile"
    }

    override val tag: String get() = TAG_LORLAVAN_PROFILE
}
