/*
 * Declares sending the notice routine as a Completable, and clearing it.
 */
package app.notice.routine

import io.reactivex.Completable

interface NoticeRoutine {

    fun sendNotice(): Completable

    fun clearNotice()
}
