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
     * Emits a stream of enabled states instead of one value.
     */
    fun observeNoticeEnabled(): Observable<Boolean>
}
