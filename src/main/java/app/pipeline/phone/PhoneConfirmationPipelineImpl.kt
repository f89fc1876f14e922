/*
 * Concrete Unit pipeline with a fixed default tag; delivery is the unbuffered, tag-filtered kind
 * inherited from BasePipeline.
 */
package app.pipeline.phone

import app.pipeline.base.BasePipeline

class PhoneConfirmationPipelineImpl : BasePipeline<Unit>(), PhoneConfirmationPipeline {

    companion object {
        private const val PIPELINE_TAG = "PhoneConfirmationPipeline"
    }

    override val tag: String get() = PIPELINE_TAG
}
