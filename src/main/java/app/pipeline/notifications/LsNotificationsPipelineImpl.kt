package app.pipeline.notifications

import app.pipeline.base.BasePipeline

/**
 * Конвейер обновления списка лицевых счетов
 */
class LsNotificationsPipelineImpl : BasePipeline<Unit>(), LsNotificationsPipeline {

    companion object {
        /** Событие обновления списка ЛС */
        private const val PIPELINE_TAG = "ls-notifications"
    }

    override val tag: String get() = PIPELINE_TAG
}
