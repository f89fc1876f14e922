/*
 * Passes activity results to subscribers through a PublishSubject, so only results published after
 * subscribing arrive; hide keeps callers from casting the stream back to the subject.
 */
package app.gpay

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class GpayResultRelay : GpayResultSource {
    private val results = PublishSubject.create<GpayResult>()

    override fun publish(result: GpayResult) = results.onNext(result)

    override fun getResults(): Observable<GpayResult> = results.hide()
}
