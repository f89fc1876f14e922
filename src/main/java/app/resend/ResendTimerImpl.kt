/*
 * Runs a countdown and pushes it to two PublishSubjects: observeTimer gets seconds remaining, and
 * observeAvailable gets false when counting starts and true when it completes. Nothing is
 * replayed, so late observers miss earlier values. stop only cancels and emits nothing, so
 * availability stays false after an interrupted run.
 */
package app.resend

import app.di.Logger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ResendTimerImpl : ResendTimer {

    companion object {
        private const val RESEND_TIME: Long = 61
    }

    private val resendTimerSubject: PublishSubject<Long> = PublishSubject.create()
    private val resendAvailableSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val resendAvailableRef: AtomicBoolean = AtomicBoolean(false)

    override fun observeTimer(): Observable<Long> = resendTimerSubject.hide()
    override fun observeAvailable(): Observable<Boolean> = resendAvailableSubject.hide()

    override fun start() {
        // Disposing any running countdown first keeps two countdowns from emitting into the same
        // subjects.
        stop()
        // Emits 1 to 61 one second apart with no initial delay, so the first tick reports 60 left
        // and the last reports 0 at about 60 s.
        Observable.intervalRange(1L, RESEND_TIME, 0L, 1L, TimeUnit.SECONDS)
                .doOnNext { Logger.info("counter $it") }
                .doOnSubscribe {
                    resendAvailableRef.set(false)
                    resendAvailableSubject.onNext(false)
                }
                .doOnComplete {
                    resendAvailableRef.set(true)
                    resendAvailableSubject.onNext(true)
                }
                .subscribe({
                    val timeLeft: Long = RESEND_TIME - it
                    resendTimerSubject.onNext(timeLeft)
                }, { Logger.error(it) })
                .addTo(disposables)
    }

    override fun stop() {
        // clear() keeps the container usable for the next start()
        disposables.clear()
    }
}
