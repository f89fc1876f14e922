/*
 * Narrows Pipeline to PushNotificationParams payloads as a separate interface type.
 */
package app.pipeline.notifications

import app.pipeline.base.Pipeline
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams

interface PushNotificationsPipeline : Pipeline<PushNotificationParams>
