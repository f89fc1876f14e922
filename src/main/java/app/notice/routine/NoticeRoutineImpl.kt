/*
 * Runs the repository send on the IO scheduler and, only once it completes, pushes a Unit event
 * into the notifications pipeline; clearing goes straight to the repository.
 */
package app.notice.routine

import app.pipeline.notifications.LsNotificationsPipeline
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class NoticeRoutineImpl(
    private val repo: NoticeRepo,
    private val pipeline: LsNotificationsPipeline
) : NoticeRoutine {

    override fun sendNotice(): Completable = repo.sendNoticeRoutine()
        .subscribeOn(Schedulers.io())
        .doOnComplete { pipeline.sendEvent(Unit) }

    override fun clearNotice() = repo.clearNoticeRoutine()
}
