/*
 * Publishes PushNotificationParams on a fixed default tag; it adds no buffering, so events sent
 * before a subscriber attaches never reach it.
 */
package app.pipeline.notifications

import app.pipeline.base.BasePipeline
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams

class PushNotificationsPipelineImpl : BasePipeline<PushNotificationParams>(), PushNotificationsPipeline {

    companion object {
        /** Событие с параметрами push-уведомления */
        private const val TAG_PUSH_NOTIFICATION_PARAMS: String = "push-notifications-params"
    }

    override val tag: String get() = TAG_PUSH_NOTIFICATION_PARAMS
}
