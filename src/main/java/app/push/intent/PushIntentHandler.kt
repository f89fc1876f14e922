/*
 * Copies numeric push extras from an Intent into the stored push parameters, saves them, and then
 * requests clearing of notifications for the notice id.
 */
package app.push.intent

import android.content.Intent
import app.api.AppDataSource
import app.di.Logger
import app.notice.repository.NotificationsRepo
import io.reactivex.schedulers.Schedulers

/** Обработчик пушей. */
class PushIntentHandler(
    private val repo: AppDataSource,
    private val notificationRepo: NotificationsRepo
) : IntentHandler {
    override fun handle(intent: Intent) {
        val pushParams = repo.getPushParams()
        try {
            // Only extras that are present overwrite a parameter; a missing one keeps its stored
            // value.
            if (intent.getStringExtra("id_notice") != null) {
                pushParams.idNotice = intent.getStringExtra("id_notice")?.toInt() ?: 0
            }
            if (intent.getStringExtra("id_service") != null) {
                pushParams.idService = intent.getStringExtra("id_service")?.toInt() ?: 0
            }
            if (intent.getStringExtra("kd_notice_display_type") != null) {
                pushParams.kdNoticeDisplayType = intent.getStringExtra("kd_notice_display_type")?.toInt() ?: 0
            }
            if (intent.getStringExtra("kd_provider") != null) {
                pushParams.kdProvider = intent.getStringExtra("kd_provider")?.toInt() ?: 0
            }
        } catch (e: NumberFormatException) {
            // A non-numeric extra stops parsing here, so later extras are skipped, but values set
            // before it are still saved below.
            Logger.error(e)
        }
        repo.savePushParams(pushParams)

        // The clear request runs on the io scheduler, and its result is not observed.
        repo.getPushParams().idNotice?.let {
            notificationRepo.clearNotifications(pushParams.idNotice.toString()).subscribeOn(Schedulers.io()).subscribe()
        }
    }
}
