/*
 * updating is a BehaviorSubject that starts as false, so a new observer gets the current state at
 * once. sendNoticeRoutine sets it to true on subscribe and back to false when the call ends by any
 * path, disposal included. running keeps the last subscription so that clearNoticeRoutine can
 * dispose it.
 */
package app.data.profile

import android.content.Context
import app.di.Labeled
import app.notice.routine.NoticeRepo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.service.NoticeRoutineApiService

/**
 * Sends the routine notices through the server and reports while a sending runs; clearing stops
 * a sending still under way.
 */
class NoticeRoutineRepository(
    private val context: Context,
    private val sessionProvider: Labeled,
    private val api: NoticeRoutineApiService
) : NoticeRepo {

    private val updating = BehaviorSubject.createDefault(false)
    /**
     * Holds only the most recent subscription; an earlier sending still running is no longer
     * reachable here.
     */
    private var running: Disposable? = null

    /**
     * Deferred, so the session label is read at subscribe time.
     */
    override fun sendNoticeRoutine(): Completable =
        Completable.defer { api.sendNoticeRoutine(sessionProvider.label()) }
            .doOnSubscribe { running = it; updating.onNext(true) }
            .doFinally { updating.onNext(false) }

    override fun clearNoticeRoutine() {
        running?.dispose()
        updating.onNext(false)
    }

    /**
     * Example: clear disposes a running send, doFinally emits false and clear emits false again;
     * distinctUntilChanged passes a single false.
     */
    override fun observeUpdatingNoticeRoutine(): Observable<Boolean> = updating.distinctUntilChanged()
}
