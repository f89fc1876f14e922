/*
 * Concrete ProfileUpdateType pipeline using a fixed default tag with BasePipeline's filtering.
 */
package app.pipeline.profile

import app.pipeline.base.BasePipeline

class ProfilePipelineImpl : BasePipeline<ProfileUpdateType>(), ProfilePipeline {

    companion object {
        private const val PIPELINE_TAG = "profile"
    }

    override val tag: String get() = PIPELINE_TAG
}
