/*
 * Concrete String pipeline with a fixed default tag; a caller that passes another tag to observe
 * or sendEvent does not use it.
 */
package app.pipeline.history

import app.pipeline.base.BasePipeline

class TagHistoryPipelineImpl : BasePipeline<String>(), TagHistoryPipeline {

    companion object {
        /** Любое изменение состояния истории */
        private const val TAG_HISTORY_CHANGED: String = "tag-history-changed"
    }

    override val tag: String get() = TAG_HISTORY_CHANGED
}
