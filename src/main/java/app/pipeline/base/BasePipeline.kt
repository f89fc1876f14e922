/*
 * Each instance owns one lazily created PublishSubject; sendEvent wraps data with a tag, and
 * observe passes on only events with the matching tag.
 */
package app.pipeline.base

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class BasePipeline<T : Any?> : Pipeline<T> {

    private val subject: PublishSubject<EventPipeline<T>> by lazy {
        PublishSubject.create<EventPipeline<T>>()
    }

    override fun observe(tag: String): Observable<T> = subject.filter { it.tag == tag }.map { it.data }

    override fun sendEvent(data: T, tag: String) {
        subject.onNext(EventPipeline(tag, data))
    }

}
