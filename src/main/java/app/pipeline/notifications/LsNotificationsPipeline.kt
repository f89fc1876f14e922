/*
 * Pipeline carrying Unit, so events are bare signals with no payload.
 */
package app.pipeline.notifications

import app.pipeline.base.Pipeline

interface LsNotificationsPipeline : Pipeline<Unit>
