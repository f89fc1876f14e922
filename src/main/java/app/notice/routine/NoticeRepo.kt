package app.notice.routine

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Sending is asynchronous, while clearing is a plain synchronous call.
 */
interface NoticeRepo {

    fun sendNoticeRoutine(): Completable

    fun clearNoticeRoutine()

    /**
     * Emits a stream of updating states instead of one value; true while the routine is updating.
     */
    fun observeUpdatingNoticeRoutine(): Observable<Boolean>
}
