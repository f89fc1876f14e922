package app.push.intent

import android.content.Intent

/** Обработчик кастомного PUSH-уведомления. */
interface IntentHandler {
    /** Обработать [intent]. */
    fun handle(intent: Intent)
}
